/*
 * A process-wide, synchronized list of open editor fields. Registering a field twice keeps two
 * entries, and each unregister removes only one of them.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-place editor fields that are open.
 */
public class EditorRegistry {
    private static final List<EditorField> open = new ArrayList<EditorField>();

    public static synchronized void register(EditorField field) {
        open.add(field);
    }

    static synchronized void unregister(EditorField field) {
        open.remove(field);
    }
}
