package app.etl;

import app.datatable.DiagramElement;

/**
 * A diagram as the application opens and shows it: the diagram element itself, with the model
 * element it presents.
 */
public interface DiagramView extends DiagramElement {
    /** The model element the diagram presents (its owner), or null. */
    DiagramElement getSubject();

    /** Whether the diagram may be opened and used. */
    boolean isEnabled();

    /** The version of the diagram's content. */
    int getVersion();
}
