/*
 * A lockable element that only forwards its property definitions to the base constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A part of a process step.
 */
public class ProcessPart extends LockableElement
{
    public ProcessPart(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
