/*
 * A part that also reads an "artifacts" collection and can find the work item it sits under.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A part artifact: an artifact that holds nested artifacts.
 */
public class PartArtifact extends Part
{
    public PartArtifact(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public MetaElementCollection getArtifacts(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("artifacts", create);
    }

    /** The work item the part belongs to: its nearest owning work item. */
    public WorkItem getWorkItem()
    {
        // The walk starts at the parent, so the part itself never counts; it returns the first
        // WorkItem going up, or null at the top.
        for (DiagramElement e = getParent(); e != null; e = e.getParent()) {
            if (e instanceof WorkItem)
                return (WorkItem) e;
        }
        return null;
    }
}
