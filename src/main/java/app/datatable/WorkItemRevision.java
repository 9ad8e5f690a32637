/*
 * Reads the branch collection and the workItem link by their property names.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A revision ("Working" or "New") of a work item, with its branches.
 */
public class WorkItemRevision extends LockableElement
{
    public WorkItemRevision(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public MetaElementCollection getBranches(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("branches", create);
    }

    public WorkItem getWorkItem()
    {
        // Setting this does not update the work item's working or new revision; each side is
        // written on its own.
        return (WorkItem) getModelPropertyAsMetaModelElement("workItem");
    }

    public void setWorkItem(WorkItem value)
    {
        setModelPropertyAsMetaModelElement("workItem", value);
    }
}
