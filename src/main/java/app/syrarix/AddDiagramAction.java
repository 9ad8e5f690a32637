/*
 * Listener that hands the creator and the component to SyraRixActions.addDiagramType. That method
 * asks for the diagram type, using the component, before creating the artifact; the event itself
 * is not read.
 */
package app.syrarix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.artifacts.ArtifactCreator;

/**
 * "Add Artifact" &gt; Diagram: asks for the diagram type, then creates the diagram artifact.
 */
public class AddDiagramAction implements ActionListener {
    private final ArtifactCreator creator;

    private final Component context;

    public AddDiagramAction(ArtifactCreator creator, Component context) {
        this.creator = creator;
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        SyraRixActions.addDiagramType(this.creator, this.context);
    }
}
