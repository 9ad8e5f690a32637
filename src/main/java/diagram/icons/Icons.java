/*
 * Loads the Configure icon once, when the class is first used, for the diagram menus.
 */
package diagram.icons;

import javax.swing.Icon;

import app.icons.IconProvider;

/**
 * Icons of the diagram menus.
 */
public final class Icons {

    public static final Icon CONFIGURE = IconProvider.getInstance().getIcon("Configure");

    private Icons() {
    }
}
