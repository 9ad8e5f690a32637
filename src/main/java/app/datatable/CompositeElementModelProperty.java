/*
 * Binds a named composite property of an owner element and reads and writes the one owned element
 * through that owner. It also records the element types the property accepts and whether it is
 * ordered.
 */
package app.datatable;

/**
 * A property owning one element of the given model types.
 */
public class CompositeElementModelProperty extends ModelProperty {
    private final String[] elementTypes;
    private final boolean ordered;

    public CompositeElementModelProperty(DiagramElement owner, String name, String label, boolean optional, String[] elementTypes, boolean ordered) {
        super(owner, name, label, optional);
        this.elementTypes = elementTypes;
        this.ordered = ordered;
    }

    public String[] getElementTypes() {
        return elementTypes;
    }

    public Object getValue() {
        return getOwner().getModelPropertyAsCompositeMetaModelElement(getName());
    }

    public boolean setValue(Object value) {
        // The value must be a MetaModelElement or null, or the cast throws ClassCastException.
        return getOwner().setModelPropertyAsCompositeMetaModelElement(getName(), (MetaModelElement) value);
    }
}
