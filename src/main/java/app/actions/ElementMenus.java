/*
 * Adds two items to an element's submenu. Each item's listener runs when the item is chosen, not
 * when the menu is filled. The specification item shows a read-only text report of the element in
 * a plain dialog titled with its name. The select item asks the current project's model tree to
 * select the element.
 */
package app.actions;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.services.ServiceLocator;
import model.view.ModelFactory;
import model.view.NodeReport;

/**
 * The entries of an element's submenu: open its specification, select it in the model tree.
 */
public final class ElementMenus {
    private ElementMenus() {
    }

    /** Fills the menu with the element's entries; the dialogs they open are shown over the container. */
    public static void populate(JMenu menu, DiagramElement diagram, ModelElement element, Component container) {
        JMenuItem specification = new JMenuItem("Open Specification...");
        specification.addActionListener(e -> {
            // The report is built anew each time the item is chosen, from a node that the model
            // factory makes for the element.
            JTextArea text = new JTextArea(NodeReport.describe(ModelFactory.getInstance().createNode(element)));
            text.setEditable(false);
            JOptionPane.showMessageDialog(container, new JScrollPane(text), element.getName(), JOptionPane.PLAIN_MESSAGE);
        });
        menu.add(specification);
        JMenuItem select = new JMenuItem("Select in Model Tree");
        select.addActionListener(e -> {
            AppContext application = ServiceLocator.getInstance().getApplication();
            // When no application is registered, the item does nothing.
            if (application != null) {
                application.getProjectContext().getTreePane().select(new DiagramElement[] { element });
            }
        });
        menu.add(select);
    }
}
