/*
 * A lockable element with no members of its own beyond the property definitions it is built from.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The model of a pool shape.
 */
public class PoolModel extends LockableElement
{
    public PoolModel(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
