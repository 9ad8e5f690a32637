/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addDrawer. The event is not read, so
 * every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Drawer: creates the artifact through SyraRixActions.addDrawer.
 */
public class AddDrawerAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddDrawerAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addDrawer(this.creator);
    }
}
