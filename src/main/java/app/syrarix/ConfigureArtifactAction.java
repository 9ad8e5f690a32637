/*
 * Lets the user rename an artifact from its menu. It passes the artifact, cast to DiagramElement,
 * to ArtifactEdits.editText with a null property, so the prompt edits the name under the same
 * permission and blank-name rules. An artifact that is not a DiagramElement makes the cast throw
 * ClassCastException.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * "Configure Artifact...": edits the name of the artifact.
 */
public class ConfigureArtifactAction implements ActionListener {
    private final Component context;

    private final MetaModelElement artifact;

    private final EditPermission permission;

    public ConfigureArtifactAction(Component context, MetaModelElement artifact, EditPermission permission) {
        this.context = context;
        this.artifact = artifact;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        ArtifactEdits.editText(this.context, "Configure Artifact", (DiagramElement) this.artifact, null, this.permission);
    }
}
