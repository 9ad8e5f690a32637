/*
 * Stores element references in an ArrayList. When bound to an owner and property name, it keeps
 * each referenced element's back-reference to that property in step with additions and removals. A
 * change to a bound collection also marks the owner modified and, when the owner has a repository,
 * records a CollectionChangeEdit in its edit session for undo. Resolved arrays and iterators drop
 * null entries and entries that do not resolve to a DiagramElement, while index-based reads keep
 * every position.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.persistence.LoadCache;
import app.undo.CollectionChangeEdit;

/**
 * A list of elements, kept in the order added. Once it is the value of a property, each element
 * added or removed gets or loses that property's back-reference.
 */
public class MetaElementCollectionImpl implements MetaElementCollection {
    /**
     * Null entries are allowed; every back-reference step skips them and resolved reads leave them
     * out.
     */
    private final List<MetaModelID> elements = new ArrayList<MetaModelID>();
    /**
     * Null while unbound: then reference() gives null and changed() returns at once, so edits are
     * neither tracked nor recorded.
     */
    private ModelElement owner;
    private String propertyName;

    public MetaElementCollectionImpl() {
    }

    /** A copy of another collection's elements. */
    public MetaElementCollectionImpl(MetaElementCollection source) {
        // Copies only the ids; the copy starts unbound and registers no back-references of its
        // own.
        if (source != null) {
            for (MetaModelID id : source.toMetaModelIDArray())
                elements.add(id);
        }
    }

    /**
     * A collection read from a saved project; back-references are registered by r_dataLoaded,
     * after every element is loaded.
     */
    public MetaElementCollectionImpl(LoadCache cache, MetaModelID[] loaded, boolean resolved, MetaModelElement owner, String propertyName) {
        // The cache and the resolved flag are not kept, and the ids are stored as given. The owner
        // is cast to ModelElement, so any other owner type throws ClassCastException.
        for (MetaModelID id : loaded)
            elements.add(id);
        this.owner = (ModelElement) owner;
        this.propertyName = propertyName;
    }

    /**
     * Must run after the ids are in place so that each one gets the owner's back-reference; does
     * nothing while unbound.
     */
    public void r_dataLoaded() {
        PropertyReferencedBy reference = reference();
        if (reference == null)
            return;
        for (MetaModelID id : elements) {
            if (id != null)
                id.addReferencedBy(reference);
        }
    }

    private PropertyReferencedBy reference() {
        // getOrCreatePropertyReferencedBy caches one reference object per name in the owner, so
        // additions and removals here pass that same object.
        return owner == null ? null : owner.getOrCreatePropertyReferencedBy(propertyName);
    }

    public MetaModelID[] toMetaModelIDArray() {
        return elements.toArray(new MetaModelID[elements.size()]);
    }

    public DiagramElement[] toMetaModelElementArray() {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (MetaModelID id : elements) {
            MetaModelElement element = id == null ? null : id.getMetaModelElement();
            if (element instanceof DiagramElement)
                result.add((DiagramElement) element);
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    public DiagramElement getMetaModelElementAt(int index) {
        // Unlike toMetaModelElementArray this keeps positions. A null entry yields null, an
        // out-of-range index throws IndexOutOfBoundsException, and a resolved element that is not
        // a DiagramElement throws ClassCastException.
        MetaModelID id = elements.get(index);
        return id == null ? null : (DiagramElement) id.getMetaModelElement();
    }

    public Iterator metaModelElementIterator() {
        return metaModelElementIterator(null);
    }

    public Iterator metaModelElementIterator(String modelType) {
        List<MetaModelElement> result = new ArrayList<MetaModelElement>();
        for (MetaModelElement element : toMetaModelElementArray()) {
            // Filtering reads the model type through ColumnElement, so with a type given, other
            // elements are dropped. For example, type "Task" over a Task and a Member yields only
            // the Task.
            if (modelType == null || (element instanceof ColumnElement && modelType.equals(((ColumnElement) element).getModelType())))
                result.add(element);
        }
        return result.iterator();
    }

    public void addMetaModelElement(MetaModelID element) {
        addMetaModelElement(elements.size(), element);
    }

    /** Adds the element at the index; inside a transaction the addition is recorded for undo. */
    public void addMetaModelElement(int index, MetaModelID element) {
        // An index past the end appends; for example, index 9 on a 3-element list inserts at 3. A
        // negative index is not clamped and makes add throw.
        index = Math.min(index, elements.size());
        elements.add(index, element);
        PropertyReferencedBy reference = reference();
        if (reference != null && element != null)
            element.addReferencedBy(reference);
        // The edit is built from the clamped index, the position actually used.
        changed(new CollectionChangeEdit(this, element, true, index));
    }

    public void removeMetaModelElement(MetaModelID element) {
        // Only the first matching entry is removed, so a duplicate further on stays. An absent
        // element changes nothing and records no edit.
        int index = indexOfMetaModelElement(element);
        if (index < 0)
            return;
        elements.remove(index);
        PropertyReferencedBy reference = reference();
        if (reference != null && element != null)
            element.removeReferencedBy(reference);
        // The edit records the index the element held before removal.
        changed(new CollectionChangeEdit(this, element, false, index));
    }

    private void changed(CollectionChangeEdit edit) {
        // An unbound collection neither marks anything modified nor records an edit.
        if (owner == null)
            return;
        owner.modified();
        if (owner.getModelRepository() != null)
            owner.getModelRepository().getEditSession().record(edit);
    }

    public boolean containsMetaModelElement(MetaModelID element) {
        return indexOfMetaModelElement(element) >= 0;
    }

    public boolean isMetaModelElementEmpty() {
        return elements.isEmpty();
    }

    public int metaModelElementCount() {
        return elements.size();
    }

    /** Compares by ElementMatcher.isSame, so an id matches its resolved element. */
    public int indexOfMetaModelElement(MetaModelID element) {
        for (int i = 0; i < elements.size(); i++) {
            // Linear scan in list order, so the first match wins.
            if (ElementMatcher.isSame(elements.get(i), element))
                return i;
        }
        return -1;
    }

    public void r_setPropertyReference(MetaModelElement owner, String propertyName) {
        // Only sets the binding; existing entries get no back-references here. ModelElement adds
        // them itself before binding a collection it sets.
        this.owner = (ModelElement) owner;
        this.propertyName = propertyName;
    }

    public void r_clearPropertyReference() {
        // Clears the binding but leaves existing back-references in place; ModelElement removes
        // them before calling this.
        owner = null;
        propertyName = null;
    }
}
