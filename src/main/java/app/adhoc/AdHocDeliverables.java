/*
 * Creates an ad hoc deliverable in two levels: an element ref under the request's diagram, flagged
 * adHoc, and then the deliverable under that ref. Both are named with the trimmed input.
 */
package app.adhoc;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.Deliverable;
import app.datatable.ElementRef;
import app.i18n.Messages;

/**
 * Creates the ad hoc deliverables of process canvases.
 */
public final class AdHocDeliverables
{
    private AdHocDeliverables()
    {
    }

    /**
     * Asks for the name of the deliverable and creates it under a new ad hoc element ref of the
     * request's diagram, which the request then holds. Returns null, creating nothing, when the
     * user cancels or gives no name.
     */
    public static Deliverable createAdHocDeliverable(Component parent, AdHocDeliverableRequest request)
    {
        String name = JOptionPane.showInputDialog(parent, Messages.get("Deliverable name:"),
                Messages.get("Ad Hoc Deliverable"), JOptionPane.PLAIN_MESSAGE);
        // A name that is blank or only whitespace counts as a cancel, so nothing is created.
        if (name == null || name.trim().isEmpty())
            return null;
        ElementRef ref = (ElementRef) request.getDiagram().createChild("EAElementRef", name.trim());
        ref.setModelPropertyAsBoolean("adHoc", true);
        Deliverable deliverable = (Deliverable) ref.createChild("EADeliverable", name.trim());
        // The ref is recorded only after both children exist, so the request keeps its earlier ref
        // if either creation call throws.
        request.setElementRef(ref);
        return deliverable;
    }
}
