/*
 * MenuBuilder fixed to a JPopupMenu: either a fresh empty one or one the caller passes, which may
 * already hold items.
 */
package app.syrarix;

import javax.swing.JPopupMenu;

/**
 * Builds a popup menu: a new one, or one that already holds items.
 */
public class PopupMenuBuilder extends MenuBuilder {
    public PopupMenuBuilder() {
        this(new JPopupMenu());
    }

    public PopupMenuBuilder(JPopupMenu popup) {
        super(popup);
    }
}
