/*
 * Listener that makes its ArtifactCreator create a process. The event is not read, so every firing
 * does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Process: creates it in the work item or part.
 */
public class AddProcessAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddProcessAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        this.creator.createProcess();
    }
}
