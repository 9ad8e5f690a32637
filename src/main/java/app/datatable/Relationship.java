package app.datatable;

/**
 * A relationship of the model, or one end of it.
 */
public interface Relationship {
}
