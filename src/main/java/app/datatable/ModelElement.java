/*
 * Implements the generic element. It holds its place in the tree, a name, a map of extra named
 * properties, views and back-references, and routes every property change through one path.
 * setProperty and setName compare, store, mark the repository modified, fire the change and take
 * the project's ticket, in that order. Element-valued properties also keep the target's
 * back-reference to this element's property, and the relationship iterators read those references
 * back. Saving writes the map by value kind; loading runs the typed r_load first, then reads every
 * name it left untaken into the map, then calls r_postLoad.
 */
package app.datatable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.alvotor.PropertyDefinitionSet;
import app.loading.ModelLoadException;
import app.model.ModelRepository;
import app.persistence.LoadCache;
import app.persistence.SaveCache;
import app.reference.CollectionPropertyReferencedBy;
import app.reference.ElementPropertyReferencedBy;
import app.storage.PropertyDataSet;

/**
 * The generic element of the model: id, model type, name, parent, children and named
 * properties. Typed elements extend it, keep their own properties in fields and route their
 * names in the getModelPropertyAs / setModelPropertyAs accessors, r_save and r_load; every
 * other name is kept here, in a map of named values.
 * <p>
 * Each change goes through r_firePropertyChange, which the repository records in its
 * EditSession (for undo) and passes to its change listeners.
 */
public class ModelElement implements DiagramElement, RelatableElement, MetaElement, ReferenceTarget, ModelObject {
    /**
     * The name lives in a field, not in the map, and every accessor special-cases this key.
     */
    public static final String nameProperty = "name";

    /**
     * May be null, in which case getModelType and getType both give null.
     */
    private final PropertyDefinitionSet definitions;
    private String id;
    private String name;
    private DiagramElement parent;
    private final List<DiagramElement> children = new ArrayList<DiagramElement>();
    /**
     * Insertion-ordered, so saves and property lists follow the order in which properties were
     * first set. Null is never stored: setting null removes the key.
     */
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
    /**
     * Readers get a copy through modelViewIterator, so views may be added or removed while
     * iterating.
     */
    private final List<Object> views = new ArrayList<Object>();
    /**
     * References held by other elements' properties that point here. Duplicates are kept, so a
     * reference added twice needs two removals.
     */
    private final List<PropertyReferencedBy> referencedBy = new ArrayList<PropertyReferencedBy>();
    /**
     * One reference object per own property name, reused so that adding and removing a
     * back-reference pass the same object.
     */
    private final Map<String, PropertyReferencedBy> propertyReferences = new HashMap<String, PropertyReferencedBy>();
    private ModelRepository repository;
    /**
     * The project ticket taken at this element's last named or map change; isTicketChanged
     * compares it with the saved ticket.
     */
    private long ticket;

    public ModelElement(PropertyDefinitionSet definitions) {
        this.definitions = definitions;
    }

    public PropertyDefinitionSet getPropertyDefinitionSet() {
        return definitions;
    }

    public String getId() {
        return id;
    }

    /** Set by the repository when the element joins it. */
    public void r_setId(String id) {
        this.id = id;
    }

    public String getModelType() {
        return definitions == null ? null : definitions.getModelType();
    }

    /** The element's own model type, even where getModelType stands for another type. */
    public String getType() {
        return definitions == null ? null : definitions.getModelType();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // An equal name, including both null, changes nothing and fires no event.
        if (!Objects.equals(this.name, name)) {
            String old = this.name;
            this.name = name;
            // Same steps in the same order as setProperty, so a rename is tracked like any other
            // property change.
            modified();
            r_firePropertyChange(nameProperty, old, name);
            r_updateTicketFromProject();
        }
    }

    public void setNameForCreate(String name) {
        // Same as setName here, so naming at creation also marks the project modified and fires a
        // change.
        setName(name);
    }

    public String getNickname() {
        return getName();
    }

    public void setNickname(String nickname) {
        setName(nickname);
    }

    public String toString() {
        // An unnamed element prints its model type, and returns null when that is null too.
        return getName() == null ? getType() : getName();
    }

    public ModelRepository getModelRepository() {
        return repository;
    }

    /** Set by the repository when the element joins or leaves it. */
    public void r_setModelRepository(ModelRepository repository) {
        this.repository = repository;
    }

    public DiagramElement getMetaModelElement() {
        return this;
    }

    public String getKey() {
        return getId();
    }

    public String getStereotype() {
        return getModelPropertyAsString("stereotype");
    }

    public boolean canModify() {
        // An element outside a repository can always be modified.
        return repository == null || !repository.isReadOnly();
    }

    // --- tree ---

    public DiagramElement getParent() {
        return parent;
    }

    public String getParentId() {
        return parent == null ? null : parent.getId();
    }

    public ColumnElement getParentProxy() {
        return parent;
    }

    public DiagramElement getOwner() {
        return parent;
    }

    /** Set by the parent's addChild and removeChild. */
    public void r_setParent(DiagramElement parent) {
        this.parent = parent;
    }

    public String getAddress() {
        // Builds the path from the root down, joined by "::", and an unnamed element contributes
        // "null". For example, model "M" holding "C" gives "M::C".
        return parent == null ? String.valueOf(getName()) : parent.getAddress() + "::" + getName();
    }

    public int getModelIndex() {
        // Only a ModelElement parent exposes its child list; any other parent, or none, gives -1.
        if (parent instanceof ModelElement)
            return ((ModelElement) parent).children.indexOf(this);
        return -1;
    }

    public DiagramElement createChild(String modelType) {
        // Requires the element to be in a repository, since the child is created through it.
        DiagramElement child = repository.createElement(modelType);
        addChild(child);
        return child;
    }

    public DiagramElement createChild(String modelType, String name) {
        DiagramElement child = createChild(modelType);
        child.setNameForCreate(name);
        return child;
    }

    /** Creates a child of the model type with the id and the name. */
    public DiagramElement createChild(String modelType, String id, String name) {
        // The child is added before it is named, so it is already in the tree when
        // setNameForCreate fires its change.
        DiagramElement child = repository.createElement(modelType, id);
        addChild(child);
        child.setNameForCreate(name);
        return child;
    }

    public void addChild(DiagramElement child) {
        addChild(children.size(), child);
    }

    /** Adds the child at the index, moving it from its former parent. */
    public void addChild(int index, DiagramElement child) {
        // Detaches the child from its former parent first, so it never sits in two lists. In the
        // same parent the index then applies to the list without it: for [A,B,C], addChild(2, A)
        // gives [B,C,A].
        if (child.getParent() != null)
            child.getParent().removeChild(child);
        // An index past the end appends and a negative one throws. The following cast requires
        // every child to be a ModelElement.
        children.add(Math.min(index, children.size()), child);
        ((ModelElement) child).r_setParent(this);
        modified();
    }

    public void removeChild(DiagramElement child) {
        // Only a current child is detached; any other element is ignored and the project is not
        // marked modified.
        if (children.remove(child)) {
            ((ModelElement) child).r_setParent(null);
            modified();
        }
    }

    public int indexOfChild(DiagramElement child) {
        return children.indexOf(child);
    }

    public int childrenCount() {
        return children.size();
    }

    public int childrenCount(String modelType) {
        return toChildrenArray(modelType).length;
    }

    public DiagramElement[] toChildrenArray() {
        return children.toArray(new DiagramElement[children.size()]);
    }

    public DiagramElement[] toChildrenArray(String modelType) {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (DiagramElement child : children) {
            // A null type matches every child, and the match uses each child's own getType.
            if (modelType == null || modelType.equals(child.getType()))
                result.add(child);
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    public Iterator childIterator() {
        return Arrays.asList(toChildrenArray()).iterator();
    }

    public Iterator childIterator(String modelType) {
        return Arrays.asList(toChildrenArray(modelType)).iterator();
    }

    public Iterator childProxyIterator() {
        return childIterator();
    }

    public Iterator childProxyIterator(String modelType) {
        return childIterator(modelType);
    }

    public DiagramElement getChildByName(String modelType, String name) {
        for (DiagramElement child : toChildrenArray(modelType)) {
            // The first match wins, and a null name finds an unnamed child.
            if (Objects.equals(name, child.getName()))
                return child;
        }
        return null;
    }

    public int modelViewCount() {
        return views.size();
    }

    public Iterator modelViewIterator() {
        return new ArrayList<Object>(views).iterator();
    }

    public void addModelView(Object view) {
        views.add(view);
    }

    public void removeModelView(Object view) {
        views.remove(view);
    }

    /** The name and the named properties of the map; typed elements add their own. */
    protected List<String> getModelPropertyNames() {
        // The name comes first, then the map keys in insertion order; subclasses extend this list
        // with their field-held properties.
        List<String> names = new ArrayList<String>();
        names.add(nameProperty);
        names.addAll(properties.keySet());
        return names;
    }

    public int modelPropertyCount() {
        return getModelPropertyNames().size();
    }

    public Iterator modelPropertyIterator() {
        List<ModelProperty> result = new ArrayList<ModelProperty>();
        // Builds a fresh wrapper per name through getModelPropertyByName, so overrides there
        // change what the iterator yields.
        for (String propertyName : getModelPropertyNames())
            result.add(getModelPropertyByName(propertyName));
        return result.iterator();
    }

    public void deleteFromUI(DeleteContext context) {
        delete(context);
    }

    public void delete(DeleteContext context) {
        deleteImpl(context);
    }

    /**
     * Takes the element out of its parent and its subtree out of the repository; the subtree
     * stays under the element, so that an undo brings it back whole.
     */
    protected void deleteImpl(DeleteContext context) {
        // Inside a repository the repository performs the removal; only an element outside one
        // removes itself from its parent directly.
        if (repository != null)
            repository.r_deleted(this);
        else if (parent != null)
            parent.removeChild(this);
    }

    // --- back-references ---

    public void addReferencedBy(PropertyReferencedBy reference) {
        // Null references are ignored.
        if (reference != null)
            referencedBy.add(reference);
    }

    public void removeReferencedBy(PropertyReferencedBy reference) {
        // Removes one occurrence, matched by equals.
        referencedBy.remove(reference);
    }

    public Iterator referencedByIterator() {
        // Iterates a copy, so back-references may change during the loop.
        return new ArrayList<PropertyReferencedBy>(referencedBy).iterator();
    }

    // --- relationships ---

    /** The elements that refer to this one through the property of the name, in reference order. */
    private List<DiagramElement> referringElements(String propertyName) {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (PropertyReferencedBy reference : referencedBy) {
            // Matches by the name of the referring property, so an element counts once for each of
            // its references that point here under that name.
            if (propertyName.equals(reference.getPropertyName()) && reference.getElement() instanceof DiagramElement)
                result.add((DiagramElement) reference.getElement());
        }
        return result;
    }

    /** The relationships that start at this element (their "from" is it). */
    public Iterator fromRelationshipIterator() {
        return referringElements("from").iterator();
    }

    public int fromRelationshipCount() {
        return referringElements("from").size();
    }

    /** The relationships that end at this element (their "to" is it). */
    public Iterator toRelationshipIterator() {
        return referringElements("to").iterator();
    }

    public int toRelationshipCount() {
        return referringElements("to").size();
    }

    /** The relationship ends whose "fromEnd" is this element. */
    public Iterator fromRelationshipEndIterator() {
        return referringElements("fromEnd").iterator();
    }

    public int fromRelationshipEndCount() {
        return referringElements("fromEnd").size();
    }

    /** The relationship ends whose "toEnd" is this element. */
    public Iterator toRelationshipEndIterator() {
        return referringElements("toEnd").iterator();
    }

    public int toRelationshipEndCount() {
        return referringElements("toEnd").size();
    }

    /** The id of the baggage instance the element was made for ("baggageInstanceId"), or null. */
    public String getBaggageInstanceId() {
        return getModelPropertyAsString("baggageInstanceId");
    }

    /** The architecture (profile) that a meta element such as a stereotype belongs to, or null. */
    public String getArchitectureName() {
        return getModelPropertyAsString("architectureName");
    }

    /** The back-reference that this element's property gives the elements it refers to. */
    public PropertyReferencedBy getOrCreatePropertyReferencedBy(String propertyName) {
        PropertyReferencedBy reference = propertyReferences.get(propertyName);
        if (reference == null) {
            // The kind is fixed at the first request by the value held then. A collection gets a
            // collection reference; anything else, including an unset value, gets an element
            // reference.
            if (properties.get(propertyName) instanceof MetaElementCollection)
                reference = CollectionPropertyReferencedBy.FACTORY.create(this, propertyName);
            else
                reference = ElementPropertyReferencedBy.FACTORY.create(this, propertyName);
            propertyReferences.put(propertyName, reference);
        }
        return reference;
    }

    // --- change bookkeeping ---

    public boolean isTicketChanged() {
        // An element outside a repository always counts as changed. Otherwise it is changed when
        // its ticket passed the saved ticket, for example ticket 7 against saved 5, or when a
        // composite property reports a change.
        return repository == null || ticket > repository.getSavedTicket() || isCompositeModelPropertyTicketChanged();
    }

    protected boolean isCompositeModelPropertyTicketChanged() {
        // The base element has no composite properties; subclasses that own some override this.
        return false;
    }

    /** Marks the project changed. */
    protected void modified() {
        if (repository != null)
            repository.r_modified();
    }

    /** Takes the project's current change ticket. */
    protected void r_updateTicketFromProject() {
        // Outside a repository the ticket keeps its old value.
        if (repository != null)
            ticket = repository.getTicket();
    }

    /** Tells the repository (its EditSession and listeners) of a changed property. */
    protected void r_firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (repository != null)
            repository.r_propertyChanged(this, propertyName, oldValue, newValue);
    }

    protected static boolean stringsEquals(String[] a, String[] b) {
        // Null and empty arrays count as equal: null and {} match, while {} and {"a"} do not.
        boolean aEmpty = a == null || a.length == 0;
        boolean bEmpty = b == null || b.length == 0;
        if (aEmpty || bEmpty)
            return aEmpty == bEmpty;
        return Arrays.equals(a, b);
    }

    protected static boolean stringsEqualsEmptyNotNull(String[] a, String[] b) {
        // Here null and {} differ, since Arrays.equals matches null only with null.
        return Arrays.equals(a, b);
    }

    // --- named properties ---

    /** Sets a value of the property map; null removes it. */
    private boolean setProperty(String propertyName, Object value) {
        Object old = properties.get(propertyName);
        // deepEquals compares arrays by content, so setting an equal String[] fires nothing.
        if (!Objects.deepEquals(old, value)) {
            if (value == null)
                properties.remove(propertyName);
            else
                properties.put(propertyName, value);
            modified();
            r_firePropertyChange(propertyName, old, value);
            r_updateTicketFromProject();
        }
        // Reports success whether or not the value changed.
        return true;
    }

    /** The names of the properties held in the map (not those of typed fields). */
    public String[] getPropertyNames() {
        // Leaves out the name and typed fields; LockableElement uses this to test whether its
        // marker was stored.
        return properties.keySet().toArray(new String[properties.size()]);
    }

    public ModelProperty getModelPropertyByName(String propertyName) {
        // The wrapper type follows the stored value's Java type, and an unset name falls through
        // to a string property; for example, a stored Integer yields an IntModelProperty.
        if (nameProperty.equals(propertyName))
            return new StringModelProperty(this, nameProperty, "Name", false, null);
        Object value = properties.get(propertyName);
        if (value instanceof Integer)
            return new IntModelProperty(this, propertyName, propertyName, true, 0);
        if (value instanceof Boolean)
            return new BooleanModelProperty(this, propertyName, propertyName, true, false);
        if (value instanceof String[])
            return new StringArrayModelProperty(this, propertyName, propertyName, true, null);
        if (value instanceof MetaElementCollection)
            return new ElementCollectionModelProperty(this, propertyName, propertyName, true, new String[0]);
        if (value instanceof MetaModelID)
            return new ElementModelProperty(this, propertyName, propertyName, true, new String[0]);
        return new StringModelProperty(this, propertyName, propertyName, true, null);
    }

    public String getModelPropertyAsString(String propertyName) {
        if (nameProperty.equals(propertyName))
            return getName();
        Object value = properties.get(propertyName);
        // Non-string values are rendered with String.valueOf: Integer 5 gives "5" and Boolean true
        // gives "true".
        return value == null || value instanceof String ? (String) value : String.valueOf(value);
    }

    public boolean setModelPropertyAsString(String propertyName, String value) {
        if (nameProperty.equals(propertyName)) {
            setName(value);
            return true;
        }
        return setProperty(propertyName, value);
    }

    public boolean getModelPropertyAsBoolean(String propertyName) {
        Object value = properties.get(propertyName);
        // A value that is not a Boolean is parsed from its string form, so "TRUE" reads true and
        // an unset property reads false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getModelPropertyAsString(propertyName));
    }

    public boolean setModelPropertyAsBoolean(String propertyName, boolean value) {
        return setProperty(propertyName, value);
    }

    /** 0 when the property is not set. */
    public int getModelPropertyAsInt(String propertyName) {
        Object value = properties.get(propertyName);
        if (value instanceof Integer)
            return (Integer) value;
        if (value instanceof String) {
            try {
                // Strings such as "12" parse; anything unparsable, including an out-of-range
                // number, gives 0 like an unset value.
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public boolean setModelPropertyAsInt(String propertyName, int value) {
        return setProperty(propertyName, value);
    }

    public String[] getModelPropertyAsStringArray(String propertyName) {
        Object value = properties.get(propertyName);
        // Only a stored String[] is returned; other kinds give null rather than being converted.
        return value instanceof String[] ? (String[]) value : null;
    }

    public boolean setModelPropertyAsStringArray(String propertyName, String[] value) {
        return setProperty(propertyName, value);
    }

    public MetaModelElement getModelPropertyAsMetaModelElement(String propertyName) {
        Object value = properties.get(propertyName);
        // Resolves through the stored reference, so an id-only reference yields whatever its
        // getMetaModelElement gives.
        return value instanceof MetaModelID ? ((MetaModelID) value).getMetaModelElement() : null;
    }

    /** Moves the property's back-reference from the old element to the new one. */
    public boolean setModelPropertyAsMetaModelElement(String propertyName, MetaModelElement element) {
        Object old = properties.get(propertyName);
        // An unchanged target returns before back-references are touched, so no duplicate
        // reference is added.
        if (ElementMatcher.isSame(old instanceof MetaModelID ? (MetaModelID) old : null, element))
            return true;
        // The back-reference moves before the value is stored; setProperty then fires the change
        // with the old reference as the old value.
        PropertyReferencedBy reference = getOrCreatePropertyReferencedBy(propertyName);
        if (old instanceof MetaModelID)
            ((MetaModelID) old).removeReferencedBy(reference);
        if (element != null)
            element.addReferencedBy(reference);
        return setProperty(propertyName, element);
    }

    public MetaModelElement getModelPropertyAsCompositeMetaModelElement(String propertyName) {
        return getModelPropertyAsMetaModelElement(propertyName);
    }

    public boolean setModelPropertyAsCompositeMetaModelElement(String propertyName, MetaModelElement element) {
        return setModelPropertyAsMetaModelElement(propertyName, element);
    }

    public MetaElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create) {
        Object value = properties.get(propertyName);
        // With create set, a new empty collection is bound to this property and put straight into
        // the map, bypassing setProperty, so no change is fired and the project is not marked
        // modified.
        if (value == null && create) {
            MetaElementCollectionImpl coll = new MetaElementCollectionImpl();
            coll.r_setPropertyReference(this, propertyName);
            properties.put(propertyName, coll);
            return coll;
        }
        // A value of another kind under this name reads as null.
        return value instanceof MetaElementCollection ? (MetaElementCollection) value : null;
    }

    public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, MetaElementCollection coll) {
        Object old = properties.get(propertyName);
        // Identity check: only the same collection object is a no-op, and an equal but distinct
        // one is swapped in.
        if (old == coll)
            return true;
        PropertyReferencedBy reference = propertyReferences.get(propertyName);
        // Unlike getOrCreatePropertyReferencedBy, this always creates a collection-kind reference
        // when none exists yet.
        if (reference == null) {
            reference = CollectionPropertyReferencedBy.FACTORY.create(this, propertyName);
            propertyReferences.put(propertyName, reference);
        }
        // The old collection's entries lose the back-reference and the collection is unbound, so
        // later edits to it no longer touch this element.
        if (old instanceof MetaElementCollection) {
            for (MetaModelID m : ((MetaElementCollection) old).toMetaModelIDArray()) {
                if (m != null)
                    m.removeReferencedBy(reference);
            }
            ((MetaElementCollection) old).r_clearPropertyReference();
        }
        if (coll != null) {
            // Every entry of the new collection gains the back-reference before the collection is
            // bound, after which its own additions and removals keep the references current.
            for (MetaModelID m : coll.toMetaModelIDArray()) {
                if (m != null)
                    m.addReferencedBy(reference);
            }
            coll.r_setPropertyReference(this, propertyName);
        }
        return setProperty(propertyName, coll);
    }

    public MetaElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName, boolean create) {
        return getModelPropertyAsMetaModelElementCollection(propertyName, create);
    }

    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, MetaElementCollection coll) {
        return setModelPropertyAsMetaModelElementCollection(propertyName, coll);
    }

    // --- save and load ---

    /**
     * The element's saved properties. Typed elements add theirs after calling super; this one
     * adds the named properties of the map.
     */
    protected PropertyDataSet r_save(SaveCache cache) throws IOException {
        PropertyDataSet pds = new PropertyDataSet();
        // Entries are written in map insertion order; values of any other Java type are skipped
        // and not saved.
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            Object value = e.getValue();
            if (value instanceof String)
                r_saveSetProperty(pds, e.getKey(), (String) value);
            else if (value instanceof Integer)
                r_saveSetProperty(pds, e.getKey(), (int) (Integer) value);
            else if (value instanceof Boolean)
                r_saveSetProperty(pds, e.getKey(), (boolean) (Boolean) value);
            else if (value instanceof String[])
                r_saveSetProperty(pds, e.getKey(), (String[]) value);
            else if (value instanceof MetaElementCollection)
                r_saveSetProperty(pds, cache, e.getKey(), (MetaElementCollection) value, false);
            else if (value instanceof MetaModelID)
                r_saveSetProperty(pds, cache, e.getKey(), (MetaModelID) value, false);
        }
        return pds;
    }

    /** Called by the repository: the element's saved properties. */
    public PropertyDataSet r_saveAll(SaveCache cache) throws IOException {
        return r_save(cache);
    }

    /** Called by the repository: the typed load, then the names it did not read into the map. */
    public void r_loadAll(PropertyDataSet pds, LoadCache cache) throws IOException, ModelLoadException {
        // r_load takes the names it reads from the data set, so only the names it left are read
        // into the map and a typed property never appears in both.
        r_load(pds, cache);
        for (String propertyName : pds.getUntakenNames()) {
            String kind = pds.getKind(propertyName);
            Object value;
            if (PropertyDataSet.INT.equals(kind))
                value = r_loadGetPropertyAsInt(pds, propertyName, 0);
            else if (PropertyDataSet.BOOLEAN.equals(kind))
                value = r_loadGetPropertyAsBoolean(pds, propertyName, false);
            else if (PropertyDataSet.STRINGS.equals(kind))
                value = r_loadGetPropertyAsStringArray(pds, propertyName, null);
            else if (PropertyDataSet.REF.equals(kind)) {
                MetaModelID ref = r_loadGetPropertyAsMetaModelElement(pds, cache, propertyName, null, false);
                // A loaded reference registers its back-reference at once, as
                // setModelPropertyAsMetaModelElement does on a set.
                if (ref != null)
                    ref.addReferencedBy(getOrCreatePropertyReferencedBy(propertyName));
                value = ref;
            } else if (PropertyDataSet.REFS.equals(kind)) {
                MetaElementCollectionImpl coll = new MetaElementCollectionImpl(cache,
                        r_loadGetPropertyAsMetaModelElementArray(pds, cache, propertyName, new MetaModelID[0], false), true, this, propertyName);
                // The collection goes into the map before r_dataLoaded, so
                // getOrCreatePropertyReferencedBy sees a collection and creates a collection-kind
                // reference.
                properties.put(propertyName, coll);
                coll.r_dataLoaded();
                value = coll;
            } else
                value = r_loadGetPropertyAsString(pds, propertyName, null);
            // A null result, such as a missing string, leaves the name unset rather than storing
            // null.
            if (value != null)
                properties.put(propertyName, value);
        }
        r_postLoad(cache);
    }

    /** Reads the typed element's own properties; the map's are read by r_loadAll. */
    protected void r_load(PropertyDataSet pds, LoadCache cache) throws IOException, ModelLoadException {
    }

    /** Runs after every element of the project is loaded. */
    protected void r_postLoad(LoadCache cache) {
    }

    protected void r_saveSetProperty(PropertyDataSet pds, String propertyName, String value) {
        pds.put(propertyName, PropertyDataSet.STRING, value);
    }

    protected void r_saveSetProperty(PropertyDataSet pds, String propertyName, int value) {
        // Ints and booleans are saved as text and parsed back by r_loadGetPropertyAsInt and
        // r_loadGetPropertyAsBoolean.
        pds.put(propertyName, PropertyDataSet.INT, String.valueOf(value));
    }

    protected void r_saveSetProperty(PropertyDataSet pds, String propertyName, boolean value) {
        pds.put(propertyName, PropertyDataSet.BOOLEAN, String.valueOf(value));
    }

    protected void r_saveSetProperty(PropertyDataSet pds, String propertyName, String[] value) {
        pds.put(propertyName, PropertyDataSet.STRINGS, value);
    }

    protected void r_saveSetProperty(PropertyDataSet pds, SaveCache cache, String propertyName, MetaModelID value, boolean composite) {
        // A null reference is never held in the map, so the value is never null here.
        pds.put(propertyName, PropertyDataSet.REF, value.getId());
    }

    protected void r_saveSetProperty(PropertyDataSet pds, SaveCache cache, String propertyName, MetaElementCollection value, boolean composite) {
        MetaModelID[] ids = value.toMetaModelIDArray();
        String[] s = new String[ids.length];
        // Null entries are written as null ids, so positions survive a save and load.
        for (int i = 0; i < ids.length; i++)
            s[i] = ids[i] == null ? null : ids[i].getId();
        pds.put(propertyName, PropertyDataSet.REFS, s);
    }

    protected String r_loadGetPropertyAsString(PropertyDataSet pds, String propertyName, String defaultValue) {
        // take removes the name from the untaken names, which keeps r_loadAll from reading it a
        // second time.
        return pds.contains(propertyName) ? (String) pds.take(propertyName) : defaultValue;
    }

    protected int r_loadGetPropertyAsInt(PropertyDataSet pds, String propertyName, int defaultValue) {
        // A stored value that is not an integer throws NumberFormatException.
        return pds.contains(propertyName) ? Integer.parseInt((String) pds.take(propertyName)) : defaultValue;
    }

    protected boolean r_loadGetPropertyAsBoolean(PropertyDataSet pds, String propertyName, boolean defaultValue) {
        return pds.contains(propertyName) ? Boolean.parseBoolean((String) pds.take(propertyName)) : defaultValue;
    }

    protected String[] r_loadGetPropertyAsStringArray(PropertyDataSet pds, String propertyName, String[] defaultValue) {
        return pds.contains(propertyName) ? (String[]) pds.take(propertyName) : defaultValue;
    }

    protected MetaModelID r_loadGetPropertyAsMetaModelElement(PropertyDataSet pds, LoadCache cache, String propertyName, MetaModelID defaultValue, boolean composite) {
        // The cache turns the saved id into a reference, which may be resolved or id-only.
        return pds.contains(propertyName) ? cache.resolve((String) pds.take(propertyName)) : defaultValue;
    }

    protected MetaModelID[] r_loadGetPropertyAsMetaModelElementArray(PropertyDataSet pds, LoadCache cache, String propertyName, MetaModelID[] defaultValue, boolean composite) {
        if (!pds.contains(propertyName))
            return defaultValue;
        String[] ids = (String[]) pds.take(propertyName);
        MetaModelID[] result = new MetaModelID[ids.length];
        // Null ids stay null, matching how r_saveSetProperty wrote them.
        for (int i = 0; i < ids.length; i++)
            result[i] = ids[i] == null ? null : cache.resolve(ids[i]);
        return result;
    }

    /**
     * Puts the children that the collection holds in the collection's order, on the places they
     * held; the other children stay where they are.
     */
    public void reorderChildren(MetaElementCollection order) {
        List<DiagramElement> ordered = new ArrayList<DiagramElement>();
        // Collects each entry of the order that is a current child, once; ids that do not resolve
        // to a child are skipped.
        for (MetaModelID id : order.toMetaModelIDArray()) {
            MetaModelElement element = id == null ? null : id.getMetaModelElement();
            if (children.contains(element) && !ordered.contains(element))
                ordered.add((DiagramElement) element);
        }
        Iterator<DiagramElement> next = ordered.iterator();
        // Fills each slot held by an ordered child with the next child in order. For example,
        // children [A,X,B,C] with order [C,A] become [C,X,B,A].
        for (int i = 0; i < children.size(); i++) {
            if (ordered.contains(children.get(i)))
                children.set(i, next.next());
        }
        // Marks the project modified but fires no property change.
        modified();
    }
}
