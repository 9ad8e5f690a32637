/*
 * Listener that hands its ArtifactCreator to SyraRixActions.addEtlTable. The event is not read, so
 * every firing does the same thing.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; EtlTable: creates the artifact through SyraRixActions.addEtlTable.
 */
public class AddEtlTableAction implements ActionListener {
    private final ArtifactCreator creator;

    public AddEtlTableAction(ArtifactCreator creator) {
        this.creator = creator;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addEtlTable(this.creator);
    }
}
