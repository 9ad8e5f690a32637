/*
 * Turns the stored "processMapId" into a process template. The id is looked up as a process map
 * info, and a found map is wrapped in an ExportFileCreator owned by ProcessOwner.Self.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.architecture.ExportFileCreator;
import app.architecture.ProcessMapInfo;
import app.architecture.ProcessOwner;

/**
 * The process template entry of a process element: the id of the process map its process is
 * created from ("processMapId").
 */
public class ProcessEntry extends LockableElement
{
    public ProcessEntry(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The template, or null when the entry names no process map. */
    public ExportFileCreator getProcessTemplate()
    {
        ProcessMapInfo map = ExportFileCreator.getProcessMapInfo(getModelPropertyAsString("processMapId"));
        // An unknown id gives null here, unlike ProcessElement.getProcess, which builds a map info
        // from the bare id.
        return map == null ? null : new ExportFileCreator(map, ProcessOwner.Self);
    }
}
