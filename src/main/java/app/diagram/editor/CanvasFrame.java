/*
 * Supplies DiagramFrame with a DiagramCanvas as its content and with a lock check that follows the
 * owning process; one class serves the action, process step and connector editor interfaces.
 */
package app.diagram.editor;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import app.config.FeatureFlags;
import app.diagram.DiagramPane;
import app.etl.CreateMode;
import app.etl.Diagram;
import app.etl.ElementLookup;
import app.etl.LockChecker;
import app.etl.LockStateResolver;
import app.frame.DiagramFrame;
import app.view.PaneOptions;
import v.canvas.DiagramCanvas;

/**
 * The frame of an action, process step or connector diagram: the diagram's canvas, as the
 * diagram pane draws it.
 */
public class CanvasFrame extends DiagramFrame implements ActionEditor, ProcessStepEditor, ConnectorEditor {

    private static final long serialVersionUID = 1L;

    public CanvasFrame(Diagram diagram, DiagramPane pane, PaneOptions options, boolean editable) {
        super(diagram, pane, options, editable);
    }

    /** The frame's tab has no icon. */
    @Override
    public Icon getFrameIcon() {
        return null;
    }

    @Override
    protected JComponent createContent(DiagramPane pane) {
        // The canvas is kept in the inherited editorComponent field before it is wrapped in a
        // scroll pane that fills the frame.
        this.editorComponent = new DiagramCanvas(this.getDiagram());
        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(this.editorComponent), BorderLayout.CENTER);
        return this.editorComponent;
    }

    /** Locked as the process the diagram is drawn for is, as a process frame is. */
    @Override
    public boolean isLocked() {
        app.datatable.Diagram process = ElementLookup.lookup(this.getDiagram(), CreateMode.No);
        // The feature flag short-circuits, so with alwaysLocked set the process's lock state is
        // never resolved.
        return FeatureFlags.alwaysLocked || LockChecker.isLocked(LockStateResolver.resolve(process));
    }
}
