/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addPart. The event is not read, so
 * every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Part: creates the artifact through SyraRixActions.addPart.
 */
public class AddPartAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddPartAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addPart(this.creator);
    }
}
