/*
 * Reads and writes the work item's model properties by name through the inherited ElementRef
 * helpers. The collection getters pass their create flag on, the single-element getters cast
 * whatever the property holds, and each setter writes one property only. Sections come back
 * wrapped in a SectionCollection, while artifacts, elements and matrices come back as raw
 * collections.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The work item of a step: its artifacts and elements, the sections it was read from, and its
 * "Working" and "New" revisions. It is the element the "EAWorkItem" model type names, so it
 * stands wherever an element ref is read.
 */
public class WorkItem extends ElementRef implements StepReference
{
    public WorkItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public MetaElementCollection getArtifacts(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("artifacts", create);
    }

    /** The artifacts and separators of the work item, in their order. */
    public MetaElementCollection getElements(boolean create)
    {
        return getModelPropertyAsMetaModelElementCollection("elements", create);
    }

    public MetaElementCollection getMatrices()
    {
        // Always passes false as the create flag, unlike the other collection getters here.
        return getModelPropertyAsMetaModelElementCollection("matrices", false);
    }

    /** The lane whose deliverable the work item was imported from, or null. */
    public Lane getSource()
    {
        // The cast fails with ClassCastException if the property holds an element that is not a
        // Lane.
        return (Lane) getModelPropertyAsMetaModelElement("source");
    }

    public SectionCollection getSections(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("sections", create);
        // A missing collection gives null rather than an empty wrapper, so callers must check
        // before iterating.
        return c == null ? null : new SectionCollection(c);
    }

    /** The step the work item belongs to ("step"). */
    public Step getStep()
    {
        return (Step) getModelPropertyAsMetaModelElement("step");
    }

    public void setStep(Step step)
    {
        setModelPropertyAsMetaModelElement("step", step);
    }

    public WorkItemRevision getWorkingRevision()
    {
        return (WorkItemRevision) getModelPropertyAsMetaModelElement("workingRevision");
    }

    public void setWorkingRevision(WorkItemRevision revision)
    {
        // Only this side of the link is written; the revision's own workItem property is set
        // separately through WorkItemRevision.setWorkItem.
        setModelPropertyAsMetaModelElement("workingRevision", revision);
    }

    public WorkItemRevision getNewRevision()
    {
        return (WorkItemRevision) getModelPropertyAsMetaModelElement("newRevision");
    }

    public void setNewRevision(WorkItemRevision revision)
    {
        setModelPropertyAsMetaModelElement("newRevision", revision);
    }
}
