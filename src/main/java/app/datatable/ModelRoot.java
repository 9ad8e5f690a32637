package app.datatable;

/**
 * Finds the objects of a matrix model by id.
 */
public interface ModelRoot {

	/** The object of the id, or null. */
	ModelObject findById(String id);
}
