/*
 * Gives access to a lane section's Subsection child and to its "workItems" collection, each
 * created on demand when asked.
 */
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

    /** The subsection holding the section's work items; created when missing if create is set. */
    public Subsection getSubsection(boolean create)
    {
        // The first Subsection child found is answered; a new one is created only when there is
        // none and create is set.
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof Subsection)
                return (Subsection) child;
        }
        return create ? (Subsection) createChild("EASubsection") : null;
    }

    public WorkItemCollection getWorkItems(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("workItems", create);
        // Without create, a missing collection gives null rather than an empty wrapper.
        return c == null ? null : new WorkItemCollection(c);
    }
}
