/*
 * Stores which process a box runs as two string properties, a process-map id and an owner name.
 * getProcess rebuilds an ExportFileCreator from them on each read, and setProcess writes the same
 * pair back. The box's template entry and its link to the carrying diagram are exposed as
 * reference properties.
 */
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

    /** The process the box runs: the process map of "processId" with the owner of "processOwner"; an unknown id gives a map of that id. */
    public app.architecture.ExportFileCreator getProcess()
    {
        String id = getModelPropertyAsString("processId");
        app.architecture.ProcessMapInfo map = app.architecture.ExportFileCreator.getProcessMapInfo(id);
        String owner = getModelPropertyAsString("processOwner");
        // An id with no known map still yields a creator, over a map info built with the id as
        // both arguments. A null or empty owner falls back to ProcessOwner.Self; any other text
        // goes to valueOf, which throws IllegalArgumentException unless it matches a constant name
        // exactly.
        return new app.architecture.ExportFileCreator(map != null ? map : new app.architecture.ProcessMapInfo(id, id),
                owner == null || owner.isEmpty() ? app.architecture.ProcessOwner.Self : app.architecture.ProcessOwner.valueOf(owner));
    }

    /** Makes the box run the process. */
    public void setProcess(app.architecture.ExportFileCreator process)
    {
        setModelPropertyAsString("processId", process.getProcessMapInfo().getId());
        // Stores the enum constant's name, so getProcess can restore it with valueOf.
        setModelPropertyAsString("processOwner", process.getOwner().name());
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
