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
}
