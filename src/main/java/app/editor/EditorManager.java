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
     * The open editor of the diagram, or null. No editor kind of this program opens on demand, so
     * the create and show flags leave a diagram without an editor as it is.
     */
    public DiagramEditor openEditor(app.etl.Diagram diagram, boolean create, boolean show) {
        return this.editors.get(diagram);
    }

    private final java.util.Map<app.etl.DiagramView, Editor> openEditors = new IdentityHashMap<app.etl.DiagramView, Editor>();

    /** Records the editor as the open editor of the diagram view. */
    public void register(app.etl.DiagramView view, Editor editor) {
        this.openEditors.put(view, editor);
    }

    /**
     * The open editor of the diagram view, or null. Unless the options ask for a hidden editor, the
     * diagram is first opened in the diagram pane and its editor takes the options.
     */
    public Editor openEditor(app.etl.DiagramView view, boolean decompose, app.etl.ExportOptions options) {
        if (options != null && !options.isHidden()) {
            app.services.ServiceLocator.getInstance().getApplication().getProjectContext().getDiagramPane().openDiagram(view);
            if (this.openEditors.get(view) instanceof app.diagram.CanvasEditor)
                ((app.diagram.CanvasEditor) this.openEditors.get(view)).setOptions(options);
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
