/*
 * Extends DiagramElement with the subject, enabled state and version that each diagram must
 * supply. The other members have defaults, so diagrams held in memory need no code for them, and
 * the two setters write named model properties.
 */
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

    /** Readies the diagram for editing; diagrams held in memory need nothing. */
    default void prepare() {
    }

    /** The window of its own the diagram is shown in, or null when it is shown in a tab. */
    default DiagramWindow getWindow() {
        return null;
    }

    /** Whether the diagram lays itself out ("autoLayout"). */
    default void setAutoLayout(boolean autoLayout) {
        // Stored as a boolean model property, and describedBy as a string one, both through
        // DiagramElement's setters.
        setModelPropertyAsBoolean("autoLayout", autoLayout);
    }

    /** The element that describes the diagram ("describedBy"). */
    default void setDescribedBy(String describedBy) {
        setModelPropertyAsString("describedBy", describedBy);
    }
}
