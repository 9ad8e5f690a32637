/*
 * Builds a fresh DiagramCanvas for the given diagram and puts it in a scroll pane that fills the
 * centre of the panel.
 */
package app.diagram.editor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.etl.ReengineeringDiagram;
import app.view.PaneOptions;
import v.canvas.DiagramCanvas;

/**
 * The editor of a business process reengineering diagram in its process frame: the diagram's
 * canvas, scrolled.
 */
public class ReengineeringEditor extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ProcessFrame frame;
    private final DiagramCanvas canvas;

    public ReengineeringEditor(ProcessFrame frame, ReengineeringDiagram diagram, PaneOptions options) {
        // With BorderLayout, the scroll pane in CENTER takes all of the panel's space, so a canvas
        // larger than the panel scrolls.
        super(new BorderLayout());
        this.frame = frame;
        // Each editor creates its own canvas; nothing else in the shown code holds a reference to
        // it.
        this.canvas = new DiagramCanvas(diagram);
        this.add(new JScrollPane(this.canvas), BorderLayout.CENTER);
    }
}
