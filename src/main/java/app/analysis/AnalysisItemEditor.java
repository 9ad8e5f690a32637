/*
 * Opens a modal form with the item's name and description. The fields are written back, and the
 * listener told, only when OK is pressed.
 */
package app.analysis;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.datatable.DiagramElement;
import app.i18n.Messages;
import app.project.ProjectContext;

/**
 * Edits an analysis item: its name and description. A template is edited as a template of
 * items ("template" set); with destroyEdit the item is deleted when the edit is cancelled.
 */
public final class AnalysisItemEditor
{
    private AnalysisItemEditor()
    {
    }

    /** Returns the item edited, or null when the edit was cancelled. */
    public static Object open(Component parent, DiagramElement item, ProjectContext project, boolean isTemplate,
            boolean destroyEdit, AnalysisItemListener listener)
    {
        JTextField name = new JTextField(item.getName(), 24);
        JTextArea description = new JTextArea(item.getModelPropertyAsString("description"), 5, 24);
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel(Messages.get("Name")));
        panel.add(name);
        panel.add(new JLabel(Messages.get("Description")));
        panel.add(description);
        int answer = JOptionPane.showConfirmDialog(parent, panel, Messages.get("Analysis Item"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Closing the dialog counts as a cancel, because only OK_OPTION gets past this check.
        if (answer != JOptionPane.OK_OPTION) {
            // The item is deleted only on a cancel and only when destroyEdit is set; null is
            // passed to delete.
            if (destroyEdit)
                item.delete(null);
            return null;
        }
        // The name is trimmed, but the description is stored as typed.
        item.setName(name.getText().trim());
        item.setModelPropertyAsString("description", description.getText());
        // Written on every confirmed edit, so a false isTemplate clears a flag set earlier.
        item.setModelPropertyAsBoolean("template", isTemplate);
        // The listener is optional and is called only after all three properties are set.
        if (listener != null)
            listener.itemChanged(item);
        return item;
    }
}
