/*
 * Wraps the repository being loaded so that saved ids can be turned into elements. An id with no
 * element becomes a placeholder tied to that repository.
 */
package app.persistence;

import app.datatable.MetaModelID;
import app.datatable.UnresolvedMetaModelID;
import app.model.ModelRepository;

/**
 * State shared by the elements of one open: resolves saved element ids against the repository
 * being loaded.
 */
public class LoadCache
{
    private final ModelRepository repository;

    public LoadCache(ModelRepository repository)
    {
        this.repository = repository;
    }

    public ModelRepository getModelRepository()
    {
        return repository;
    }

    /** The element of the id, or an UnresolvedMetaModelID when the project holds none. */
    public MetaModelID resolve(String id)
    {
        MetaModelID element = repository.findById(id);
        // Callers never receive null; an id absent from the repository yields an
        // UnresolvedMetaModelID carrying that id.
        return element != null ? element : new UnresolvedMetaModelID(id, repository);
    }
}
