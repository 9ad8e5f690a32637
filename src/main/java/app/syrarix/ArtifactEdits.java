/*
 * Holds the shared text prompt of the artifact menu actions. editText shows an input dialog
 * prefilled with the current value of one property, or of the name, and writes the answer back.
 */
package app.syrarix;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.i18n.Messages;

/**
 * The text prompts of the artifact menu actions: each edits one property of an element, when
 * the element may be changed.
 */
final class ArtifactEdits {
    private ArtifactEdits() {
    }

    /** Asks for a new value of the property (null: the name); a cancelled prompt changes nothing. */
    static boolean editText(Component parent, String title, DiagramElement element, String property, EditPermission permission)
    {
        // Returns false without showing a dialog for a null element, an element that cannot be
        // modified, or one the permission refuses. A null permission imposes no check.
        if (element == null || !element.canModify() || (permission != null && !permission.isEditable(element)))
            return false;
        String current = property == null ? element.getName() : element.getModelPropertyAsString(property);
        Object answer = JOptionPane.showInputDialog(parent, Messages.get(property == null ? "Name" : property),
                Messages.get(title), JOptionPane.PLAIN_MESSAGE, null, null, current);
        // Cancelling returns null, which leaves the element unchanged.
        if (answer == null)
            return false;
        if (property == null) {
            // A name is trimmed and a blank name is refused; for example, " Spec " becomes "Spec".
            // Other properties are stored exactly as typed, including an empty string.
            if (answer.toString().trim().isEmpty())
                return false;
            element.setName(answer.toString().trim());
        } else {
            element.setModelPropertyAsString(property, answer.toString());
        }
        return true;
    }
}
