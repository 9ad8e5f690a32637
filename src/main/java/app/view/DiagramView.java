/*
 * Describes a diagram view. Implementations must supply editability, component, paint area,
 * project and diagram file. Deliverables, selection, disposal and the schema's types are default
 * methods that do nothing or return null, so a view overrides only what it supports.
 */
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

    /** Shows the deliverables of the view's process, selecting the first; a view without a deliverable list ignores them. */
    default void showDeliverables(app.datatable.Deliverable[] deliverables) {
    }

    /** Sets the deliverables listed; null lists none. A view without a deliverable list ignores them. */
    default void setDeliverables(app.datatable.Deliverable[] deliverables) {
    }

    /** Selects the elements (none for null), scrolling to the first when asked; a view without a selection ignores it. */
    default void setSelection(app.datatable.DiagramElement[] selection, boolean scroll) {
    }

    /** The project the diagram belongs to. */
    app.project.ProjectContext getProject();

    /** The diagram file the view shows. */
    app.etl.DiagramFile getDiagramFile();

    /** The panel the view is shown in: its component. */
    default JComponent getPanel() {
        // By default the panel is the component itself; a view that wraps its component in a
        // larger panel overrides this.
        return getComponent();
    }

    /** Releases what the view holds. */
    default void dispose() {
    }

    /** The relationship types the view shows, where it shows a schema; null for none. */
    default ConnectionView[] getConnections() {
        // Both schema accessors return null by default, so callers must check for null before use.
        return null;
    }

    /** The element types the view shows, where it shows a schema; null for none. */
    default ElementView[] getElements() {
        return null;
    }
}
