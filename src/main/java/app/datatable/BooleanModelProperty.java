/*
 * Binds one named boolean property of an owner element and reads and writes it through that owner.
 */
package app.datatable;

/**
 * A yes/no property.
 */
public class BooleanModelProperty extends ModelProperty implements BooleanProperty
{
    private final boolean defaultValue;

    public BooleanModelProperty(DiagramElement owner, String name, String label, boolean optional, boolean defaultValue)
    {
        super(owner, name, label, optional);
        this.defaultValue = defaultValue;
    }

    public Object getValue()
    {
        return getOwner().getModelPropertyAsBoolean(getName());
    }

    public boolean getBooleanValue()
    {
        return getOwner().getModelPropertyAsBoolean(getName());
    }

    public boolean setValue(Object value)
    {
        // A null value writes the default given at construction; any other value must be a
        // Boolean, or the cast throws ClassCastException.
        return getOwner().setModelPropertyAsBoolean(getName(), value == null ? defaultValue : (Boolean) value);
    }
}
