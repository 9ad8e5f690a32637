/*
 * Step collection filled once, in the constructor, from an owner's EADetailStep children; children
 * the owner gains later are not added.
 */
package app.datatable;

/**
 * The EADetailStep children of an element, as a step collection.
 */
public class StepList extends StepCollection
{
    public StepList(DiagramElement owner)
    {
        for (DiagramElement child : owner.toChildrenArray("EADetailStep"))
            addMetaModelElement(child);
    }

    /** Same as getSteps. */
    public Step[] getElements()
    {
        return getSteps();
    }
}
