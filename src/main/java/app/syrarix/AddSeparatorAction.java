/*
 * Listener that makes its ArtifactCreator create a separator. The event is not read, so every
 * firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Separator: creates it in the work item or part.
 */
public class AddSeparatorAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddSeparatorAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        this.creator.createSeparator();
    }
}
