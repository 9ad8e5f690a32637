/*
 * A JList with a side map from element items to their indicator icons; setItemIcons stores an
 * item's array and getItemIcons reads it back.
 */
package app.popup;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;

import app.excel.ElementItem;

/**
 * A list of element types that keeps, for each entry, the indicator icons of its stereotypes.
 */
public class IconItemTable extends JList<Object> {
    /**
     * Keyed by the items' equals and hashCode; setting an item again replaces its array.
     */
    private final Map<ElementItem, ItemIcon[]> itemIcons = new HashMap<ElementItem, ItemIcon[]>();

    public void setItemIcons(ElementItem item, ItemIcon[] icons) {
        itemIcons.put(item, icons);
    }

    /** The indicator icons of the entry, or null when it has none. */
    public ItemIcon[] getItemIcons(ElementItem item) {
        return itemIcons.get(item);
    }
}
