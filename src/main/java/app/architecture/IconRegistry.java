/*
 * Maps an icon number to a Swing Icon. Only 42 yields a document icon of size 16, and every other
 * number falls back to IconFactory's default.
 */
package app.architecture;

import javax.swing.Icon;

import app.icons.DocumentIcon;
import app.icons.IconFactory;

/**
 * The icons of the architecture views, by number: 42 is the deliverable (a document).
 */
public final class IconRegistry {
    /** The number of the deliverable icon. */
    public static final int DELIVERABLE = 42;

    private IconRegistry() {
    }

    public static Icon getIcon(int id) {
        if (id == DELIVERABLE) {
            // A new DocumentIcon is built on every call; nothing here caches it.
            return new DocumentIcon(16);
        }
        return IconFactory.defaultIcon();
    }
}
