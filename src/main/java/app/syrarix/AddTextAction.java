/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addText. The event is not read, so
 * every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Text: creates the artifact through SyraRixActions.addText.
 */
public class AddTextAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddTextAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addText(this.creator);
    }
}
