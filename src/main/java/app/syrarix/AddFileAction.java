/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addFile. The event is not read, so
 * every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; File: creates the artifact through SyraRixActions.addFile.
 */
public class AddFileAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddFileAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addFile(this.creator);
    }
}
