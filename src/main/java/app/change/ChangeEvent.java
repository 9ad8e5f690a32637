/*
 * Immutable record of one model change, pairing its kind (added, removed or renamed) with the
 * element it touched; both are fixed at construction.
 */
package app.change;

import app.datatable.DiagramElement;

/**
 * A change that an editor made to the model: what was done, and to which element.
 */
public class ChangeEvent {

    /** The kinds of change. */
    public enum Kind {
        Added, Removed, Renamed
    }

    private final Kind kind;
    private final DiagramElement element;

    public ChangeEvent(Kind kind, DiagramElement element) {
        this.kind = kind;
        this.element = element;
    }

    public Kind getKind() {
        return kind;
    }

    public DiagramElement getElement() {
        return element;
    }
}
