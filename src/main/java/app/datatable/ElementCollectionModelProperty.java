/*
 * A property descriptor whose reads and writes go straight to the owner's collection property of
 * the same name; the allowed model types are kept but not checked here.
 */
package app.datatable;

/**
 * A property referring to a collection of elements of the given model types.
 */
public class ElementCollectionModelProperty extends ModelProperty implements CollectionProperty, MetaElementListValue {
    private final String[] elementTypes;

    public ElementCollectionModelProperty(DiagramElement owner, String name, String label, boolean optional, String[] elementTypes) {
        super(owner, name, label, optional);
        this.elementTypes = elementTypes;
    }

    public String[] getElementTypes() {
        return elementTypes;
    }

    public MetaElementCollection getValue() {
        // Passes create false, so an unset property yields null instead of a new empty collection.
        return getOwner().getModelPropertyAsMetaModelElementCollection(getName(), false);
    }

    public boolean setValue(Object value) {
        // A value that is not a MetaElementCollection throws ClassCastException; the owner's
        // boolean result is returned unchanged.
        return getOwner().setModelPropertyAsMetaModelElementCollection(getName(), (MetaElementCollection) value);
    }
}
