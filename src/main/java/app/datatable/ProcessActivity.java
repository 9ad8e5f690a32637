/*
 * Reads an activity's phase and work item from its "phase" and "workItem" reference properties and
 * returns them typed, or null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An activity of a process, done in a phase ("phase") on a work item ("workItem").
 */
public class ProcessActivity extends LockableElement
{
    public ProcessActivity(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public Phase getPhase()
    {
        MetaModelElement phase = getModelPropertyAsMetaModelElement("phase");
        // Gives null both when the property is unset and when it holds another type of element,
        // since instanceof is false in both cases; callers never see a ClassCastException.
        return phase instanceof Phase ? (Phase) phase : null;
    }

    public WorkItem getWorkItem()
    {
        MetaModelElement workItem = getModelPropertyAsMetaModelElement("workItem");
        return workItem instanceof WorkItem ? (WorkItem) workItem : null;
    }
}
