/*
 * Carries a diagram into AdHocDeliverables.createAdHocDeliverable and brings back the element ref
 * that the method makes there.
 */
package app.adhoc;

import app.datatable.Diagram;
import app.datatable.ElementRef;

/**
 * A request for an ad hoc deliverable on a process canvas diagram; after the creation it holds the
 * ad hoc element ref made for the deliverable.
 */
public class AdHocDeliverableRequest
{
    private final Diagram diagram;

    /**
     * Not final, because it is set only once the deliverable exists.
     */
    private ElementRef elementRef;

    public AdHocDeliverableRequest(Diagram diagram)
    {
        this.diagram = diagram;
    }

    /** The diagram the deliverable goes into. */
    public Diagram getDiagram()
    {
        return this.diagram;
    }

    /** The ad hoc element ref made for the deliverable; null until one is made. */
    public ElementRef getElementRef()
    {
        return this.elementRef;
    }

    /**
     * Package-private, so that only code in this package can record the ref.
     */
    void setElementRef(ElementRef elementRef)
    {
        this.elementRef = elementRef;
    }
}
