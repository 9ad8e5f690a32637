/*
 * A lockable element that only forwards its property definitions to the base constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An input of a process step.
 */
public class ProcessInput extends LockableElement
{
    public ProcessInput(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
