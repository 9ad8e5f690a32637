/*
 * A single-method interface that answers the Diagram a shape belongs to.
 */
package app.document;

import app.etl.Diagram;

/**
 * Where a shape comes from: the diagram it is on.
 */
public interface DiagramSource {
    Diagram getDiagram();
}
