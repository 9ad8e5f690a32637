package app.project;

import app.etl.ElementLookup;
import app.model.ModelRepository;

/**
 * An open project: its model repository and the lookup of its elements.
 */
public class Project
{
    private final ModelRepository repository;

    public Project(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The repository that holds the project's elements. */
    public ModelRepository getModelRepository()
    {
        return this.repository;
    }

    /** Finds the project's elements by id. */
    public ElementLookup getElementLookup()
    {
        return new ElementLookup(this.repository);
    }

    /** Marks the project changed, so that it is saved. */
    public void markModified()
    {
        this.repository.r_modified();
    }

    /** Same as getModelRepository. */
    public ModelRepository getRepository()
    {
        return this.repository;
    }

    /** The project's element of the id, or null. */
    public app.datatable.ModelElement findElement(String id)
    {
        app.datatable.DiagramElement element = this.repository.findById(id);
        return element instanceof app.datatable.ModelElement ? (app.datatable.ModelElement) element : null;
    }

    /** The project's diagrams and element types. */
    public app.etl.DiagramRenderer getDiagramRenderer()
    {
        return this.repository.getRenderer();
    }
}
