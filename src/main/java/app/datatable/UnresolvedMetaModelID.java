/*
 * Refers to an element by its id and looks it up in the repository on every use, caching nothing.
 * Reference bookkeeping is forwarded to the element when one is found.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * Stands for an element known only by its id, until the element is asked for.
 */
public class UnresolvedMetaModelID implements MetaModelID {
    private final String id;
    private final ModelRepository repository;

    public UnresolvedMetaModelID(String id, ModelRepository repository) {
        this.id = id;
        this.repository = repository;
    }

    public String getId() {
        return id;
    }

    /** The element of the id, or null when the repository holds none. */
    public MetaModelElement getMetaModelElement() {
        // With no repository the element is never found.
        return repository == null ? null : repository.findById(id);
    }

    public void addReferencedBy(PropertyReferencedBy reference) {
        MetaModelElement element = getMetaModelElement();
        // An id that resolves to nothing makes this add, and likewise the remove below, do
        // nothing, without raising an error.
        if (element != null)
            element.addReferencedBy(reference);
    }

    public void removeReferencedBy(PropertyReferencedBy reference) {
        MetaModelElement element = getMetaModelElement();
        if (element != null)
            element.removeReferencedBy(reference);
    }
}
