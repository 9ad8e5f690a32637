/*
 * Creates one EditorManager for its whole life; every caller of getEditorManager gets that same
 * instance.
 */
package app.editor;

/**
 * The application's editing workspace: the diagram editors it has open.
 */
public class EditorWorkspace {

    private final EditorManager editorManager = new EditorManager();

    public EditorManager getEditorManager() {
        return this.editorManager;
    }
}
