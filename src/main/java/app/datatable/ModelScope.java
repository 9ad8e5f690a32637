/*
 * A ModelQuery over one repository that also keeps that repository, so callers can get it back or
 * look up elements by id through it.
 */
package app.datatable;

import app.model.ModelRepository;
import v.model.ModelQuery;

/**
 * One project whose elements a table selects from: its repository, queried as a whole.
 */
public class ModelScope extends ModelQuery
{
    private final ModelRepository repository;

    public ModelScope(ModelRepository repository)
    {
        super(repository);
        this.repository = repository;
    }

    public ModelRepository getRepository()
    {
        return this.repository;
    }

    /** The element of the id in this project, or null. */
    public DiagramElement findElement(String id)
    {
        // The lookup goes straight to the repository.
        return this.repository.findById(id);
    }
}
