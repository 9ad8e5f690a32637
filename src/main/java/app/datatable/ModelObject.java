package app.datatable;

/**
 * An object of a matrix model that can be found by its id.
 */
public interface ModelObject {
}
