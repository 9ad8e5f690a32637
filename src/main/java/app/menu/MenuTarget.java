/*
 * Wraps either a popup menu or a menu so that callers can add items in named groups. The current
 * group name, and whether that group has received an item yet, decide when add puts a separator
 * first.
 */
package app.menu;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup menu or a menu that items are added to in groups: a new group after items starts
 * behind a separator.
 */
public class MenuTarget
{
    private final JComponent menu;

    private String group;

    /**
     * Starts true and is set true again whenever startGroup switches to a new name. It goes false
     * once an item is added.
     */
    private boolean groupEmpty = true;

    public MenuTarget(JPopupMenu popup)
    {
        this.menu = popup;
    }

    public MenuTarget(JMenu menu)
    {
        this.menu = menu;
    }

    /** Both popup menus and menus take separators. */
    public boolean supportsSeparators()
    {
        return true;
    }

    public void startGroup(String name)
    {
        // A null name or the current name keeps the group as it is. So startGroup("a"), add,
        // startGroup("a"), add gives no separator between the two items.
        if (name != null && !name.equals(this.group)) {
            this.group = name;
            this.groupEmpty = true;
        }
    }

    public void add(JMenuItem item)
    {
        // A JMenu keeps its items in its popup menu, so it is asked for getMenuComponentCount; a
        // popup menu counts its own components.
        boolean hasItems = this.menu instanceof JMenu ? ((JMenu) this.menu).getMenuComponentCount() > 0
                : this.menu.getComponentCount() > 0;
        // A separator comes only before the first item of a named group, and only when the menu
        // already holds something. Example: startGroup("edit"), add(a), startGroup("view"), add(b)
        // gives a, separator, b.
        if (this.groupEmpty && this.group != null && hasItems) {
            if (this.menu instanceof JMenu)
                ((JMenu) this.menu).addSeparator();
            else
                ((JPopupMenu) this.menu).addSeparator();
        }
        this.groupEmpty = false;
        this.menu.add(item);
    }
}
