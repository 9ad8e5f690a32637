/*
 * Wraps a ModelRepository to create elements that stay outside the project but still hold that
 * repository.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * The meta part of a project: the elements (transformation settings, their models and classes)
 * that describe how the project's elements are handled, made outside the project's model.
 */
public class MetaModel
{
    private final ModelRepository repository;

    public MetaModel(ModelRepository repository)
    {
        this.repository = repository;
    }

    public ModelRepository getRepository()
    {
        return repository;
    }

    /** A new element of the type and name that does not join the project. */
    public ModelElement createElement(String modelType, String name)
    {
        // The repository is set by hand after creation, so the element's modified marks and change
        // events still reach it although it was created with false.
        ModelElement element = repository.createElement(modelType, name, false);
        element.r_setModelRepository(repository);
        return element;
    }
}
