/*
 * Process step element. Its completed, skipped, confirmed and reviewed flags are boolean model
 * properties, and its activity, content and work item are element-valued properties. Its process
 * and element ref are not stored but found by going up through its parents. Its named models are
 * looked up among its children.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A step of a process.
 */
public class Step extends LockableElement
{
    public Step(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** Whether the step is completed ("completed"). */
    public boolean isCompleted()
    {
        return getModelPropertyAsBoolean("completed");
    }

    /** Whether the step is skipped ("skipped"). */
    public boolean isSkipped()
    {
        return getModelPropertyAsBoolean("skipped");
    }

    /** Whether the step's work is confirmed ("confirmed"). */
    public boolean isConfirmed()
    {
        return getModelPropertyAsBoolean("confirmed");
    }

    public void setConfirmed(boolean confirmed)
    {
        setModelPropertyAsBoolean("confirmed", confirmed);
    }

    /** Whether the step's work is reviewed ("reviewed"). */
    public boolean isReviewed()
    {
        return getModelPropertyAsBoolean("reviewed");
    }

    public void setReviewed(boolean reviewed)
    {
        setModelPropertyAsBoolean("reviewed", reviewed);
    }

    /** The activity the step belongs to ("activity"), or null. */
    public DiagramElement getActivity()
    {
        // The cast is unchecked, so a stored value that is not a DiagramElement throws
        // ClassCastException.
        return (DiagramElement) getModelPropertyAsMetaModelElement("activity");
    }

    /** The project the step is in. */
    public app.model.ModelRepository getContext()
    {
        return getModelRepository();
    }

    /** The content the step produced ("content"), or null. */
    public StepContent getContent()
    {
        MetaModelElement content = getModelPropertyAsMetaModelElement("content");
        // A stored value of another type reads as null, unlike getActivity, which casts directly.
        return content instanceof StepContent ? (StepContent) content : null;
    }

    public void setContent(StepContent content)
    {
        setModelPropertyAsMetaModelElement("content", content);
    }

    /** The work item (process) the step belongs to: the nearest one above it, or null. */
    public ElementRef getProcess()
    {
        // The walk starts at the parent and climbs until it finds an ElementRef or reaches the
        // root. For the chain step → lane → ElementRef A → ElementRef B it returns A.
        for (DiagramElement owner = getParent(); owner != null; owner = owner.getParent()) {
            if (owner instanceof ElementRef)
                return (ElementRef) owner;
        }
        return null;
    }

    /** The element ref the step belongs to: its parent. */
    public ElementRef getElementRef()
    {
        DiagramElement parent = getParent();
        // Only the direct parent is checked. Unlike getProcess, an ElementRef further up gives
        // null here.
        return parent instanceof ElementRef ? (ElementRef) parent : null;
    }

    public String getStepId()
    {
        return getModelPropertyAsString("stepId");
    }

    public void setSkipped(boolean skipped)
    {
        setModelPropertyAsBoolean("skipped", skipped);
    }

    public WorkItem getWorkItem()
    {
        // The stored element is cast directly, so a value that is not a WorkItem throws.
        return (WorkItem) getModelPropertyAsMetaModelElement("workItem");
    }

    public void setWorkItem(WorkItem value)
    {
        setModelPropertyAsMetaModelElement("workItem", value);
    }

    /** Marks the step completed ("completed"). */
    public void setCompleted(boolean completed)
    {
        setModelPropertyAsBoolean("completed", completed);
    }

    /** The step's model of the name, or null. */
    public DiagramElement getModel(String name)
    {
        return getChildByName("Model", name);
    }
}
