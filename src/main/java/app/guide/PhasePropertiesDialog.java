/*
 * Asks for a new name in a modal input dialog over the phase diagram's component, prefilled with
 * the current name.
 */
package app.guide;

import javax.swing.JOptionPane;

import app.datatable.Phase;
import app.i18n.Messages;
import app.view.DiagramView;

/**
 * The properties of a phase: its name, edited on the phase diagram.
 */
public final class PhasePropertiesDialog
{
    private PhasePropertiesDialog()
    {
    }

    public static void show(DiagramView diagram, Phase phase)
    {
        Object answer = JOptionPane.showInputDialog(diagram.getComponent(), Messages.get("Name"),
                Messages.get("Phase Properties"), JOptionPane.PLAIN_MESSAGE, null, null, phase.getName());
        // Cancel (null), a phase that cannot be modified or a blank answer leaves the name
        // unchanged; otherwise the trimmed text is set.
        if (answer != null && phase.canModify() && answer.toString().trim().length() > 0)
            phase.setName(answer.toString().trim());
    }
}
