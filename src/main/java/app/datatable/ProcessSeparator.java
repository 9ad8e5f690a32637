/*
 * A lockable element whose only member forwards its property definitions to the base constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A separator between the parts of a process step.
 */
public class ProcessSeparator extends LockableElement
{
    public ProcessSeparator(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
