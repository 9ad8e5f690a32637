/*
 * Static helper that prompts for a display alias of a named report, view or table. It stores the
 * alias as a string property of the deliverable, under a key made of "alias:" followed by the
 * name.
 */
package app.syrarix;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.datatable.Deliverable;
import app.i18n.Messages;

/**
 * The customisations of a deliverable's reports, views and tables: the alias each is shown by in
 * this process, kept on the deliverable ("alias:" and the name), since the deliverable file is
 * read-only.
 */
final class DeliverableEdits {
    private DeliverableEdits() {
    }

    static void editAlias(Component parent, Deliverable deliverable, String name, String current) {
        if (!deliverable.canModify())
            return;
        String key = "alias:" + name;
        String kept = deliverable.getModelPropertyAsString(key);
        // The prompt starts from the stored alias if there is one, and from the caller's value
        // otherwise. For example, name "Summary" with nothing under "alias:Summary" shows current.
        // Cancel returns null and stores nothing.
        Object answer = JOptionPane.showInputDialog(parent, Messages.format("Alias of {0}", new String[]{name}),
                Messages.get("Customization"), JOptionPane.PLAIN_MESSAGE, null, null, kept != null ? kept : current);
        if (answer != null)
            deliverable.setModelPropertyAsString(key, answer.toString());
    }
}
