package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A phase of a process.
 */
public class Phase extends LockableElement
{
    public Phase(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
