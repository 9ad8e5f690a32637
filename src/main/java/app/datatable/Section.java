package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A section of a lane of a process map.
 */
public class Section extends LockableElement
{
    public Section(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public WorkItemCollection getWorkItems(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("workItems", create);
        return c == null ? null : new WorkItemCollection(c);
    }
}
