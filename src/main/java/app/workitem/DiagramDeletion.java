/*
 * Asks in a modal yes/no warning dialog whether to delete a diagram artifact, which is named by
 * getName in the question.
 */
package app.workitem;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Messages;
import app.datatable.DiagramArtifact;

/**
 * The confirmation before deleting the diagram artifact and its diagram.
 */
public final class DiagramDeletion
{
    private DiagramDeletion()
    {
    }

    /** JOptionPane.YES_OPTION when the user confirms. */
    public static int confirm(DiagramArtifact diagram, Component parent)
    {
        String msg = Messages.format("Are you sure you want to delete \"{0}\"?", new String[]{diagram.getName()});
        // The answer is passed back as is; closing the window gives JOptionPane.CLOSED_OPTION, not
        // YES_OPTION.
        return JOptionPane.showConfirmDialog(parent, msg, Messages.get("Delete Diagram"), JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
    }
}
