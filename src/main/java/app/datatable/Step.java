package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A step of a process.
 */
public class Step extends LockableElement
{
    public Step(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
