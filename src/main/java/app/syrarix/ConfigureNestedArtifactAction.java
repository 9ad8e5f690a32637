/*
 * Menu action that casts the nested artifact to DiagramElement and hands it to
 * ArtifactEdits.editText under the "Configure Artifact" title, with no property key and the
 * caller's EditPermission.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * Configures an artifact nested in a part: edits its name.
 */
public class ConfigureNestedArtifactAction implements ActionListener {
    private final Component context;

    private final MetaModelElement artifact;

    private final EditPermission permission;

    public ConfigureNestedArtifactAction(Component context, MetaModelElement artifact, EditPermission permission) {
        this.context = context;
        this.artifact = artifact;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The cast throws ClassCastException if the stored artifact is not a DiagramElement.
        ArtifactEdits.editText(this.context, "Configure Artifact", (DiagramElement) this.artifact, null, this.permission);
    }
}
