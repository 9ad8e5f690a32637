/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addDataTable. The event is not read,
 * so every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; DataTable: creates the artifact through SyraRixActions.addDataTable.
 */
public class AddDataTableAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddDataTableAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addDataTable(this.creator);
    }
}
