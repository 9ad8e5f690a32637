/*
 * A Step that also serves as a ProcessScope. It reads its deliverable and scope as reference
 * properties and exposes its work items as an ElementRefList built over the step itself.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A step of a process ("EAProcessStep"): its work items, the deliverable it makes, and its scope.
 */
public class ProcessStep extends Step implements ProcessScope
{
    public ProcessStep(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The deliverable the step makes ("deliverable"), or null. */
    public Deliverable getDeliverable()
    {
        // The cast is unchecked, so the stored element must be a Deliverable; getScope likewise
        // needs a ProcessScope.
        return (Deliverable) getModelPropertyAsMetaModelElement("deliverable");
    }

    public void setDeliverable(Deliverable deliverable)
    {
        setModelPropertyAsMetaModelElement("deliverable", deliverable);
    }

    /** The scope the step belongs to ("scope"), or null. */
    public ProcessScope getScope()
    {
        return (ProcessScope) getModelPropertyAsMetaModelElement("scope");
    }

    /** The work items of the step. */
    public ElementRefList getElementRefs(boolean create)
    {
        // A new list is built on each call, with this step as the owner.
        return new ElementRefList(this);
    }
}
