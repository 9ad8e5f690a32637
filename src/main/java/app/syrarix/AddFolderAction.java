/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addFolder. The event is not read, so
 * every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Folder: creates the artifact through SyraRixActions.addFolder.
 */
public class AddFolderAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddFolderAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addFolder(this.creator);
    }
}
