package app.datatable;

import app.path.PathResolver;

/**
 * The store of a project's elements as path resolution and the element views read it.
 */
public interface ModelStore
{
    /** The resolver of attribute paths over this store's elements. */
    PathResolver getPathResolver();

    /** The element of the id, or null. */
    DiagramElement findElement(String id);

    /** The first element of the model type (the type's meta-model element), or null. */
    DiagramElement findMetaModelElement(String modelType);
}
