package app.datatable;

/**
 * A property that links another element (such as the schema of a table).
 */
public interface ReferenceProperty {
    /** The element linked, or null. */
    DiagramElement getValue();

    /** The element linked as a reference target, or null. */
    ReferenceTarget getTarget();
}
