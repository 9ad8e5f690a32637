/*
 * Static helper that builds a three-line text from the element's nickname, the display name of its
 * type and its description, with localized labels, and shows it in a modal information box.
 */
package transform.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.ElementSpec;
import app.etl.Diagram;
import app.i18n.Messages;
import app.icons.IconProvider;

/**
 * Shows the details of the element of a card: its name, type and description.
 */
class ElementDetailsDialog {

    private ElementDetailsDialog() {
    }

    static void show(ElementSpec element, Diagram diagram, Component parent) {
        String description = element.getDescription();
        // A null description is shown as empty text.
        JOptionPane.showMessageDialog(parent,
                Messages.get("Name") + ": " + element.getNickname() + "\n"
                        + Messages.get("Type") + ": " + IconProvider.getInstance().getDisplayName(element.getTypeName())
                        + "\n" + Messages.get("Description") + ": " + (description == null ? "" : description),
                Messages.get("Details"), JOptionPane.INFORMATION_MESSAGE);
    }
}
