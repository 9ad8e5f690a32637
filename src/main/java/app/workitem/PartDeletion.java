/*
 * Asks in a modal yes/no warning dialog whether to delete a part, which is named by getName in the
 * question.
 */
package app.workitem;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Messages;
import app.datatable.Part;

/**
 * The confirmation before deleting the part and everything in it.
 */
public final class PartDeletion
{
    private PartDeletion()
    {
    }

    /** JOptionPane.YES_OPTION when the user confirms. */
    public static int confirm(Part part, Component parent)
    {
        String msg = Messages.format("Are you sure you want to delete \"{0}\"?", new String[]{part.getName()});
        // Only JOptionPane.YES_OPTION means yes; closing the window answers CLOSED_OPTION.
        return JOptionPane.showConfirmDialog(parent, msg, Messages.get("Delete Part"), JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
    }
}
