/*
 * Opens the editor of each sub diagram it is given and appends that editor to a list supplied by
 * the caller. Nothing is released here; the list's owner decides what happens to the collected
 * editors.
 */
package app.bridge;

import java.util.List;
import java.util.function.Consumer;

import app.architecture.DiagramTreeView;
import app.editor.Editor;
import app.editor.EditorProxy;
import app.etl.DiagramView;

/**
 * Told of the sub diagram an editor proxy created: the sub diagram is opened in its editor, which
 * joins the editors that the creating call releases when it ends.
 */
class SubProcessCallback implements Consumer<DiagramView> {
    private final ProjectBridge bridge;
    private final EditorProxy editorProxy;
    private final List<Editor> excludedEditors;
    private final DiagramTreeView diagramTreeView;

    SubProcessCallback(ProjectBridge bridge, EditorProxy editorProxy, List<Editor> excludedEditors,
            DiagramTreeView diagramTreeView) {
        this.bridge = bridge;
        this.editorProxy = editorProxy;
        this.excludedEditors = excludedEditors;
        this.diagramTreeView = diagramTreeView;
    }

    @Override
    public void accept(DiagramView subDiagram) {
        // An editor that could not be obtained (null) is skipped, so the shared list only ever
        // holds real editors.
        Editor editor = ProjectBridge.accessObtainEditor(this.bridge, subDiagram);
        if (editor != null) {
            // This adds to the caller's own list object, so the caller sees every editor collected
            // here.
            this.excludedEditors.add(editor);
        }
    }
}
