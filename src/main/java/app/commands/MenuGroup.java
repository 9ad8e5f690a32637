package app.commands;

import javax.swing.JPopupMenu;

/**
 * A group of items in a popup menu: items added between open and close are kept apart from the
 * items before them by a separator.
 */
public class MenuGroup
{
    private final JPopupMenu menu;

    public MenuGroup(JPopupMenu menu)
    {
        this.menu = menu;
    }

    /** Starts the group, after a separator when the menu already holds items. */
    public void open()
    {
        if (this.menu.getComponentCount() > 0) {
            this.menu.addSeparator();
        }
    }

    public void close()
    {
    }
}
