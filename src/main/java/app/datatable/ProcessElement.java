package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process box of a handle: it names the process it runs ("process").
 */
public class ProcessElement extends LockableElement
{
    public ProcessElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The process the box runs ("process"), or null. */
    public Object getProcess()
    {
        return getModelPropertyAsMetaModelElement("process");
    }
}
