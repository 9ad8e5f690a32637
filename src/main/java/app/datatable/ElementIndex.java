/*
 * A thin lookup facade over a ModelRepository. It keeps no state of its own and forwards each
 * query, so results always reflect the repository's current contents.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * Looks up the elements of a project by id and by model type.
 */
public class ElementIndex
{
    private final ModelRepository repository;

    public ElementIndex(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The element of the id, or null. */
    public DiagramElement findById(String id)
    {
        return this.repository.findById(id);
    }

    /** The elements of the model type, in creation order; empty when there are none. */
    public DiagramElement[] findByType(String modelType)
    {
        return this.repository.findElements(modelType);
    }
}
