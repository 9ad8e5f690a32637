/*
 * Base of a Swing panel that edits one diagram, whose subclass builds the editor component lazily.
 * showContent creates it on its first call and then runs the loaded callback; setCallbacks swaps
 * the project change listener and runs the loaded callback at once when the content already
 * exists, so that callback runs whichever call comes first. routeConnection adds a
 * ProcessConnector child to the diagram when the frame is editable and repaints any content that
 * exists.
 */
package app.frame;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.diagram.DiagramPane;
import app.editor.DiagramEditor;
import app.view.PaneOptions;

/**
 * A frame of the diagram pane that edits one diagram. Its content, made by the kind of frame, is
 * created when it is first shown; pages that drive the frame hide and show the content, route connections
 * on its diagram, and are told when its diagram changes and when its content has loaded.
 */
public abstract class DiagramFrame extends JPanel implements DiagramEditor {

    private static final long serialVersionUID = 1L;

    private final app.etl.Diagram diagram;
    private final DiagramPane pane;
    private final PaneOptions options;
    /**
     * Fixed at construction from the flag and the options' read-only setting; the lock is checked
     * apart from it on each isEditable call.
     */
    private final boolean editable;
    private Runnable changeCallback;
    private Runnable scriptsLoaded;

    /** The component that edits the diagram, once created. */
    protected JComponent editorComponent;

    /**
     * Creates the frame of the diagram in the pane; editable unless the options are read only or
     * the flag is false.
     */
    protected DiagramFrame(app.etl.Diagram diagram, DiagramPane pane, PaneOptions options, boolean editable) {
        this.diagram = diagram;
        this.pane = pane;
        this.options = options;
        // Null options count as not read only, so editable true with no options gives an editable
        // frame.
        this.editable = editable && (options == null || !options.isReadOnly());
    }

    @Override
    public app.etl.Diagram getDiagram() {
        return this.diagram;
    }

    /** The options the frame opened with. */
    public PaneOptions getEditorContext() {
        return this.options;
    }

    /** Whether the frame lets the user change its diagram. */
    public boolean isEditable() {
        // The lock is asked on every call, so a frame can turn read only after it was made without
        // being rebuilt.
        return this.editable && !this.isLocked();
    }

    /** The icon of the frame's tab. */
    public abstract Icon getFrameIcon();

    /** Creates the component that edits the diagram, and adds it to the frame. */
    protected abstract JComponent createContent(DiagramPane pane);

    /** Whether the diagram is locked against changes. */
    public abstract boolean isLocked();

    /**
     * Shows the frame's content, creating it the first time; the loaded callback then runs.
     */
    public void showContent() {
        // Content is created only once; later calls only make it visible again.
        if (this.editorComponent == null) {
            // createContent must assign editorComponent, since setVisible below is called on it.
            this.createContent(this.pane);
            // The loaded callback runs here only on this first creation, not on later shows.
            if (this.scriptsLoaded != null) {
                this.scriptsLoaded.run();
            }
        }
        this.editorComponent.setVisible(true);
    }

    /** Hides the frame's content; the frame keeps its place in the pane. */
    public void hideContent() {
        if (this.editorComponent != null) {
            this.editorComponent.setVisible(false);
        }
    }

    /**
     * Sets what runs when the diagram's project changes, and what runs once the content has
     * loaded (at once when it already has).
     */
    public void setCallbacks(Runnable changeCallback, Runnable scriptsLoaded) {
        // The old listener is removed first, so replacing the callbacks does not leave two
        // listeners on the project.
        if (this.changeCallback != null && this.diagram.getProject() != null) {
            this.diagram.getProject().removeChangeListener(this.changeCallback);
        }
        this.changeCallback = changeCallback;
        this.scriptsLoaded = scriptsLoaded;
        if (changeCallback != null && this.diagram.getProject() != null) {
            this.diagram.getProject().addChangeListener(changeCallback);
        }
        // When the content already exists the new loaded callback runs at once, since showContent
        // will not run it again.
        if (scriptsLoaded != null && this.editorComponent != null) {
            scriptsLoaded.run();
        }
    }

    /**
     * Draws a connector on the diagram from one element to the other, unless the frame may not
     * change the diagram.
     */
    public void routeConnection(ElementRef from, ElementRef to) {
        // Requests are ignored without notice when the frame is not editable or the diagram is
        // locked.
        if (!this.isEditable()) {
            return;
        }
        DiagramElement connector = this.diagram.createChild("ProcessConnector");
        // The endpoints are stored as id strings in the connector's from and to properties.
        connector.setModelPropertyAsString("from", from.getId());
        connector.setModelPropertyAsString("to", to.getId());
        // Repaints only when content exists; otherwise the connector shows once the content is
        // first created.
        if (this.editorComponent != null) {
            this.editorComponent.repaint();
        }
    }
}
