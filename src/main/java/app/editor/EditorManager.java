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
}
