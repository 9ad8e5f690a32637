/*
 * Keeps a class-wide weak-keyed map from file to editor; of only reads it, opened adds an editor
 * on first use, and both methods lock the class while they run.
 */
package app.etl;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The editor that shows a diagram file while it is open.
 */
public class DiagramEditor {
    private static final Map<DiagramFile, DiagramEditor> open = new WeakHashMap<DiagramFile, DiagramEditor>();

    private final DiagramFile file;

    public DiagramEditor(DiagramFile file) {
        this.file = file;
    }

    /** The editor of the file, or null while it is not open. */
    public static synchronized DiagramEditor of(DiagramFile file) {
        return open.get(file);
    }

    /** Registers the editor as the one that shows its file. */
    public static synchronized DiagramEditor opened(DiagramFile file) {
        // An editor already registered is returned, so repeated calls give one editor per file.
        DiagramEditor editor = open.get(file);
        if (editor == null) {
            editor = new DiagramEditor(file);
            open.put(file, editor);
        }
        return editor;
    }

    public DiagramFile getFile() {
        return this.file;
    }
}
