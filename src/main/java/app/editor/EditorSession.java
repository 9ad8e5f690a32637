package app.editor;

/**
 * The in-place edit of one item.
 */
public interface EditorSession {
    /** Ends the edit. */
    void close();
}
