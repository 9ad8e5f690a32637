package app.datatable;

/**
 * A group that sorts among the others of its kind.
 */
@SuppressWarnings("rawtypes")
public interface Ordered extends Comparable {
}
