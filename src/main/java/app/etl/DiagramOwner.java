package app.etl;

import app.datatable.DiagramElement;

/**
 * An element that owns diagrams.
 */
public interface DiagramOwner extends DiagramElement {
}
