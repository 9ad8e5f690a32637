/*
 * Builds the ad hoc element ref, its step and its work item in the diagram lazily. The first call
 * to getElementRef or getWorkItem creates all three, and later calls return the same objects. The
 * superclass is given null for both, because these overrides supply them instead.
 */
package app.artifact;

import app.artifacts.WorkItemContext;
import app.datatable.Diagram;
import app.datatable.ElementRef;
import app.datatable.Step;
import app.datatable.WorkItem;

/**
 * The context of an ad hoc artifact made on a process canvas: a new ad hoc element ref in the
 * diagram, with a step and the work item that holds the artifact. They are made when the
 * artifact is created, so a cancelled creation leaves the diagram as it was.
 */
public class ElementContext extends WorkItemContext
{
    private final Diagram diagram;

    private ElementRef elementRef;

    private WorkItem workItem;

    public ElementContext(Diagram diagram)
    {
        super(null, null);
        this.diagram = diagram;
    }

    /** The diagram the ad hoc ref goes into. */
    public Diagram getDiagram()
    {
        return this.diagram;
    }

    @Override
    public ElementRef getElementRef()
    {
        create();
        return this.elementRef;
    }

    @Override
    public WorkItem getWorkItem()
    {
        create();
        return this.workItem;
    }

    private void create()
    {
        // The work item is set last, so its presence marks that creation has been done.
        if (this.workItem != null)
            return;
        this.elementRef = (ElementRef) this.diagram.createChild("EAElementRef");
        // The adHoc flag on the ref is what marks it as ad hoc rather than an ordinary element
        // ref.
        this.elementRef.setModelPropertyAsBoolean("adHoc", true);
        Step step = (Step) this.elementRef.createChild("EAProcessStep");
        this.workItem = (WorkItem) step.createChild("EAWorkItem");
        // Links the work item and the step to each other in both directions.
        this.workItem.setStep(step);
        step.setWorkItem(this.workItem);
    }
}
