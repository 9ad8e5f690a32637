/*
 * A lockable element that only forwards its property definitions to the base constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An output of a process step.
 */
public class ProcessOutput extends LockableElement
{
    public ProcessOutput(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
