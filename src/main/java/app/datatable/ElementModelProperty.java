package app.datatable;

/**
 * A property referring to one element of the given model types.
 */
public class ElementModelProperty extends ModelProperty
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

    public Object getValue()
    {
        return getOwner().getModelPropertyAsMetaModelElement(getName());
    }

    public boolean setValue(Object value)
    {
        return getOwner().setModelPropertyAsMetaModelElement(getName(), (MetaModelElement) value);
    }
}
