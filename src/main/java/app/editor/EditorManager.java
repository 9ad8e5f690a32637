/*
 * Tracks open editors in two identity maps, one keyed by diagram and one by diagram view, so equal
 * but distinct keys never share an entry. A diagram editor is looked up and, on request, made as a
 * process frame or a canvas frame, based on the process element found for the diagram. It is then
 * registered and may be shown. A view editor is opened through the project's diagram pane and then
 * read back from the view map. Hidden options with no registered editor yield a separate canvas
 * editor. Both pane queries resolve to the main window's tab manager.
 */
package app.editor;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The diagram editors that are open, one per diagram.
 */
public class EditorManager {

    private final Map<app.etl.Diagram, DiagramEditor> editors = new IdentityHashMap<app.etl.Diagram, DiagramEditor>();

    /** Records the editor as the open editor of its diagram. */
    public void register(DiagramEditor editor) {
        this.editors.put(editor.getDiagram(), editor);
    }

    /** Forgets the editor of the diagram. */
    public void unregister(app.etl.Diagram diagram) {
        this.editors.remove(diagram);
    }

    /**
     * The editor of the diagram, or null. With create, a diagram without one gets the frame of the
     * kind of the process it is drawn for: a process frame for a process frame diagram, a canvas
     * frame for an action, process step or connector diagram. With show, the editor's frame is
     * shown in the diagram pane.
     */
    public DiagramEditor openEditor(app.etl.Diagram diagram, boolean create, boolean show) {
        DiagramEditor editor = this.editors.get(diagram);
        // When the lookup returns null, no editor is created even with create set.
        app.datatable.Diagram process = app.etl.ElementLookup.lookup(diagram, app.etl.CreateMode.No);
        if (editor == null && create && process != null) {
            int type = process.getProcessType();
            String stereotype = process.getStereotype();
            // The process frame test runs first, so a type and stereotype that pass both tests get
            // a process frame.
            if (app.datatable.Diagram.isProcessFrameDiagram(type, stereotype)) {
                editor = new app.diagram.editor.ProcessFrame(diagram, diagram.getDiagramPanel(), null, true);
            } else if (app.datatable.Diagram.isActionDiagram(type, stereotype, true) || app.datatable.Diagram.isConnectorDiagram(type, stereotype)) {
                editor = new app.diagram.editor.CanvasFrame(diagram, diagram.getDiagramPanel(), null, true);
            }
            // A process that passes neither test leaves editor null, so nothing is registered and
            // null is returned.
            if (editor != null) {
                this.register(editor);
            }
        }
        // Only a DiagramFrame can be shown; with any other editor, or null, show has no effect.
        if (show && editor instanceof app.frame.DiagramFrame) {
            diagram.getDiagramPanel().showFrame((app.frame.DiagramFrame) editor);
        }
        return editor;
    }

    /**
     * Editors of diagram views, by identity; filled only through register(view, editor).
     */
    private final java.util.Map<app.etl.DiagramView, Editor> openEditors = new IdentityHashMap<app.etl.DiagramView, Editor>();

    /** Records the editor as the open editor of the diagram view. */
    public void register(app.etl.DiagramView view, Editor editor) {
        this.openEditors.put(view, editor);
    }

    /**
     * The open editor of the diagram view. Unless the options ask for a hidden editor, the diagram
     * is first opened in the diagram pane and its editor takes the options; a hidden editor of a
     * diagram not open there is a canvas of its own, shown in no tab.
     */
    public Editor openEditor(app.etl.DiagramView view, boolean decompose, app.etl.ExportOptions options) {
        app.diagram.DiagramPane pane = app.services.ServiceLocator.getInstance().getApplication().getProjectContext().getDiagramPane();
        // Null options count as not hidden.
        if (options == null || !options.isHidden()) {
            pane.openDiagram(view);
            // The map is read after openDiagram, so it reflects whatever the pane left there;
            // options are applied only to a CanvasEditor.
            if (options != null && this.openEditors.get(view) instanceof app.diagram.CanvasEditor)
                ((app.diagram.CanvasEditor) this.openEditors.get(view)).setOptions(options);
        } else if (options != null && this.openEditors.get(view) == null) {
            // The new canvas editor is returned without being registered, so later lookups of the
            // view and refreshEditors do not see it.
            app.diagram.CanvasEditor hidden = new app.diagram.CanvasEditor(pane, new v.canvas.DiagramCanvas(view));
            hidden.setOptions(options);
            return hidden;
        }
        return this.openEditors.get(view);
    }

    public Editor openEditor(app.etl.DiagramView view, boolean decompose, boolean show, String namePrefix, app.etl.ExportOptions options) {
        return this.openEditor(view, decompose, options);
    }

    /** The open editor of the diagram view, or null. */
    public Editor findEditor(app.etl.DiagramView view, boolean create, boolean visibleOnly, boolean includeHidden) {
        return this.openEditors.get(view);
    }

    /** Repaints every open editor. */
    public void refreshEditors() {
        // Repaints only the editors held in the view map.
        for (Editor editor : this.openEditors.values()) {
            editor.getComponent().repaint();
        }
    }

    /** The pane a new view is shown in: the main window's tabs, where each view gets a tab. */
    public app.bridge.TabManager newPane(boolean detached, String title) {
        return this.getActivePane();
    }

    /** The pane views are shown in: the main window's tabs. */
    public app.bridge.TabManager getActivePane() {
        return app.services.ServiceLocator.getInstance().getApplication().getMainFrame().getTabManager();
    }
}
