/*
 * Deletes the artifact when fired, provided the optional permission allows it and
 * SyraRixActions.confirmDeleteArtifact returns true. The deletion itself is DiagramElement.delete
 * with a null argument.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * "Delete Artifact": deletes the artifact after its confirmation.
 */
public class DeleteArtifactAction implements ActionListener {
    private final Component context;

    private final MetaModelElement artifact;

    private final EditPermission permission;

    public DeleteArtifactAction(Component context, MetaModelElement artifact, EditPermission permission) {
        this.context = context;
        this.artifact = artifact;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // A null permission skips this check, so the confirmation alone decides whether delete
        // runs.
        if (this.permission != null && !this.permission.isEditable(this.artifact))
            return;
        if (SyraRixActions.confirmDeleteArtifact(this.context, this.artifact, false))
            ((DiagramElement) this.artifact).delete(null);
    }
}
