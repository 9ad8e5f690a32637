/*
 * Creates and looks up project elements by model type, name and id, and gives access to the owning
 * project repository.
 */
package app.datatable;

/**
 * The elements of a project as its list models create and find them.
 */
public interface ElementRepository
{
    DiagramElement createElement(String modelType);

    DiagramElement createNamedElement(String modelType, String name);

    DiagramElement findElement(String id);

    /** The project that owns the elements. */
    app.model.ModelRepository getOwnerRepository();
}
