/*
 * Wraps one boolean property of its owner element. isLocked and setLocked read and write the
 * owner's property under this property's own name, so no value is held here and every change goes
 * through the owner.
 */
package app.datatable;

/**
 * The lock flag of a pre-defined element, held in the element's marker property: true while the
 * element may only be changed with the Process Designer licence.
 */
public class LockProperty extends BooleanModelProperty
{
    public LockProperty(DiagramElement owner, String name)
    {
        super(owner, name, name, true, false);
    }

    public boolean isLocked()
    {
        return getOwner().getModelPropertyAsBoolean(getName());
    }

    public void setLocked(boolean locked)
    {
        getOwner().setModelPropertyAsBoolean(getName(), locked);
    }
}
