package app.etl;

import app.datatable.DiagramElement;

/**
 * An element that owns a process diagram of the model: a diagram of the tree that the lookup
 * joins to the process it is drawn for.
 */
public interface ElementOwner extends DiagramElement {
}
