package app.diagram.editor;

/**
 * A labeled item that also has a name. The NullProcessEntry classes implement it with empty
 * values.
 */
public interface ProcessEntry extends Labeled {
   String getName();

    /** The id of the activity the entry was imported as; none for an entry that is no activity. */
    default String getActivityId() {
        return null;
    }

    /** The id of the scope the activity was placed in; none for an entry that is no activity. */
    default String getScopeId() {
        return null;
    }

    /** Whether importing created the activity, rather than finding it; false for no activity. */
    default boolean isCreated() {
        return false;
    }
}
