/*
 * Asks the user, in a modal yes/no warning dialog, whether to delete an artifact. The dialog adds
 * a second line when the artifact is an orphan, and the caller gets the dialog's answer back
 * unchanged.
 */
package app.workitem;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.artifacts.ArtifactNames;
import app.datatable.MetaModelElement;
import app.i18n.Messages;

/**
 * The confirmation before deleting an artifact; an orphan artifact (one no other work item
 * refers to) is said to be lost for good.
 */
public final class ArtifactDeletion
{
    private ArtifactDeletion()
    {
    }

    /** JOptionPane.YES_OPTION when the user confirms. */
    public static int confirm(MetaModelElement artifact, Component parent, boolean orphan)
    {
        // The artifact's display name fills the {0} placeholder of the translated question.
        String msg = Messages.format("Are you sure you want to delete \"{0}\"?",
                new String[]{ArtifactNames.displayName(artifact)});
        if (orphan)
            msg = msg + "\n" + Messages.get("No other work item uses the artifact; its content will be lost.");
        // Closing the window answers JOptionPane.CLOSED_OPTION, so only YES_OPTION means the user
        // agreed.
        return JOptionPane.showConfirmDialog(parent, msg, Messages.get("Delete Artifact"), JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
    }
}
