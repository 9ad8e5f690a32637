/*
 * Builds one check entry per item, labelled and iconed by the renderer and then adjusted by it,
 * and keeps items and entries in two parallel lists. Every click calls commit, which a subclass
 * supplies and which can read the current checks through getSelectedItems.
 */
package app.browser2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup menu of check items, one per item, shown through an item renderer. Checking or
 * unchecking an item commits the menu's selection at once.
 *
 * @param <T> the type of the items listed
 */
abstract class LookupPopupMenu<T> extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    /**
     * Index i of items and of checkItems always refers to the same entry; getSelectedItems relies
     * on this pairing.
     */
    private final List<T> items = new ArrayList<T>();
    private final List<JCheckBoxMenuItem> checkItems = new ArrayList<JCheckBoxMenuItem>();

    /**
     * Lists all items in the given order, the ones among checkedStates checked.
     */
    @SuppressWarnings("unchecked")
    LookupPopupMenu(T[] allItems, T[] checkedStates, ItemRenderer renderer) {
        // Initial checks go through List.contains, so an item starts checked when any element of
        // checkedStates equals it; a duplicate in allItems gets its own entry, checked alike.
        List<T> checked = Arrays.asList(checkedStates);
        for (T item : allItems) {
            JCheckBoxMenuItem checkItem = new JCheckBoxMenuItem(renderer.getLabel(item), renderer.getIcon(item), checked.contains(item));
            renderer.configureRenderer(item, checkItem);
            // Every toggle commits at once, so commit sees the menu state just after that click.
            checkItem.addActionListener(e -> this.commit());
            this.items.add(item);
            this.checkItems.add(checkItem);
            this.add(checkItem);
        }
    }

    /**
     * Returns the checked items, in menu order.
     */
    protected List<T> getSelectedItems() {
        List<T> selection = new ArrayList<T>();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.checkItems.get(i).isSelected()) {
                selection.add(this.items.get(i));
            }
        }
        return selection;
    }

    /**
     * Applies the checked items to the filter.
     */
    protected abstract void commit();
}
