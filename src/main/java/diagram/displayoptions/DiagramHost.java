/*
 * Describes what a diagram view offers its menus: the diagram and its project, the selectable
 * item, a component to draw in and one to parent dialogs, a way to show a popup, and whether the
 * view is embedded.
 */
package diagram.displayoptions;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;

import app.etl.Diagram;
import app.etl.Selectable;
import app.model.ModelRepository;

/**
 * A component that shows a diagram and hosts its menus and toolbar.
 */
public interface DiagramHost {

    Selectable getSelectable();

    Diagram getDiagram();

    /** The path of names that the diagram is shown under. */
    String getDiagramPath();

    ModelRepository getProject();

    JComponent getHostComponent();

    /** The component that dialogs of the diagram take as parent. */
    Component getOwnerComponent();

    void showPopup(Point location, JComponent parent);

    /** True when the diagram is shown inside another view rather than in a tab of its own. */
    boolean isEmbedded();
}
