/*
 * Wraps a Swing container, either a JPopupMenu or a JMenu, and adds items, submenus, disabled
 * header labels and separators to it in call order. Separators are never added first or twice in a
 * row, so callers can add one before each group without tracking what came before. The section
 * mode and name are only stored and returned here.
 */
package app.syrarix;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Builds a menu (a popup menu or a submenu) item by item. In section mode the items added go to
 * the named section; a separator opens a new one where the menu already holds items.
 */
public class MenuBuilder {
    private final JComponent menu;

    private boolean sectionMode;

    private String section;

    public MenuBuilder(JComponent menu) {
        this.menu = menu;
    }

    public boolean isSectionMode() {
        return this.sectionMode;
    }

    public String getSection() {
        return this.section;
    }

    public void setSection(boolean sectionMode, String section) {
        this.sectionMode = sectionMode;
        this.section = section;
    }

    /** Adds a separator unless the menu is empty or already ends with one. */
    public void addSeparator() {
        // A JMenu keeps its items in its own popup, so its count and children come from
        // getMenuComponentCount and getMenuComponent. Any other component uses its direct
        // children.
        int n = this.menu instanceof JMenu ? ((JMenu) this.menu).getMenuComponentCount() : this.menu.getComponentCount();
        if (n == 0)
            return;
        Object last = this.menu instanceof JMenu ? ((JMenu) this.menu).getMenuComponent(n - 1) : this.menu.getComponent(n - 1);
        if (last instanceof JSeparator || last instanceof JPopupMenu.Separator)
            return;
        if (this.menu instanceof JMenu)
            ((JMenu) this.menu).addSeparator();
        else
            this.menu.add(new JPopupMenu.Separator());
    }

    /** Adds a submenu and returns the builder of its items. */
    public MenuBuilder addSubMenu(String label, Icon icon, boolean enabled) {
        JMenu sub = new JMenu(label);
        sub.setIcon(icon);
        sub.setEnabled(enabled);
        this.menu.add(sub);
        // The returned builder writes only to the new submenu, and its section state starts unset
        // rather than copied from this one.
        return new MenuBuilder(sub);
    }

    /** Adds a label that heads the items after it. */
    public void addHeader(String label) {
        // The separator goes first, so a header after existing items starts a new group, while a
        // header as the first entry gets none.
        addSeparator();
        JLabel header = new JLabel(label);
        header.setEnabled(false);
        this.menu.add(header);
    }

    public JMenuItem addItem(String label, Icon icon, boolean enabled, ActionListener action) {
        JMenuItem item = new JMenuItem(label, icon);
        item.setEnabled(enabled);
        if (action != null)
            item.addActionListener(action);
        this.menu.add(item);
        return item;
    }

    /** The menu built. */
    public Object build() {
        return this.menu;
    }
}
