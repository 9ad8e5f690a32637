package app.view;

import javax.swing.JComponent;
import java.awt.Shape;

/**
 * The view a diagram is drawn in.
 */
public interface DiagramView {
    /** Whether the diagram can be edited in the view. */
    boolean isEditable();

    JComponent getComponent();

    /** The area of the view that the diagram is painted in. */
    Shape getPaintArea();

    /** Shows the deliverables of the view's process, selecting the first. */
    void showDeliverables(app.datatable.Deliverable[] deliverables);

    /** Sets the deliverables listed; null lists none. */
    void setDeliverables(app.datatable.Deliverable[] deliverables);

    /** Selects the elements (none for null), scrolling to the first when asked. */
    void setSelection(app.datatable.DiagramElement[] selection, boolean scroll);
}
