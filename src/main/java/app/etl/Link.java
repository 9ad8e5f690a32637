package app.etl;

import app.datatable.DiagramElement;

/**
 * The link of a deliverable to what it stands for: a model element of its own.
 */
public interface Link extends DiagramElement {
}
