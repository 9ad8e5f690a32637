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

    /** The process template entry of the element ("processEntry"), or null. */
    public ProcessEntry getProcessEntry()
    {
        return (ProcessEntry) getModelPropertyAsMetaModelElement("processEntry");
    }

    /** The link to the process diagram that carries the element out ("processLink"), or null. */
    public ProcessLink getProcessLink()
    {
        return (ProcessLink) getModelPropertyAsMetaModelElement("processLink");
    }

    public void setProcessLink(ProcessLink link)
    {
        setModelPropertyAsMetaModelElement("processLink", link);
    }
}
