/*
 * A property descriptor for a single element reference. Reads and writes go to the owner's
 * property of the same name, and the typed views narrow the stored value with instanceof checks
 * instead of casts.
 */
package app.datatable;

/**
 * A property referring to one element of the given model types.
 */
public class ElementModelProperty extends ModelProperty
    implements SingleElementProperty, ElementReferenceProperty, ElementValueProperty, ReferenceProperty
{
    private final String[] elementTypes;

    public ElementModelProperty(DiagramElement owner, String name, String label, boolean optional, String[] elementTypes)
    {
        super(owner, name, label, optional);
        this.elementTypes = elementTypes;
    }

    public String[] getElementTypes()
    {
        return elementTypes;
    }

    public DiagramElement getValue()
    {
        MetaModelElement value = getOwner().getModelPropertyAsMetaModelElement(getName());
        // A stored value that is not a DiagramElement reads as null, so the other readers never
        // see it.
        return value instanceof DiagramElement ? (DiagramElement) value : null;
    }

    /** The element referred to, or null. */
    public DiagramElement getMetaModelElementValue()
    {
        return getValue();
    }

    /** The property holds elements only: no text. */
    public String getTextValue()
    {
        return null;
    }

    public boolean isMetaModelElement()
    {
        return true;
    }

    public boolean isText()
    {
        return false;
    }

    public ReferenceTarget getTarget()
    {
        DiagramElement value = getValue();
        // Null unless the referred element also implements ReferenceTarget.
        return value instanceof ReferenceTarget ? (ReferenceTarget) value : null;
    }

    public boolean setValue(Object value)
    {
        // A null value is passed through; any other value that is not a MetaModelElement throws
        // ClassCastException.
        return getOwner().setModelPropertyAsMetaModelElement(getName(), (MetaModelElement) value);
    }
}
