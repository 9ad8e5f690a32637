package app.commands;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import app.toolbar.ToolbarItem;

/**
 * The commands of a grid's toolbar by id: each handler registers its buttons here and lists the
 * ids it wants; build lays out the listed ids in order.
 */
public class ToolbarBuilder
{
    private final Map<String, Component> items = new LinkedHashMap<String, Component>();

    /**
     * Registers a command's component under its id.
     *
     * @param separated whether a gap is kept before it (the grid's toolbar keeps none)
     * @param group the group of commands it belongs to
     */
    public void addItem(String id, Component component, boolean separated, String group)
    {
        this.items.put(id, component);
    }

    /** The component of the id, or null. */
    public Component getItem(String id)
    {
        return this.items.get(id);
    }

    /** The items of the ids that are registered, in the ids' order. */
    public ToolbarItem[] build(String[] ids)
    {
        List<ToolbarItem> result = new ArrayList<ToolbarItem>();
        for (String id : ids) {
            Component component = this.items.get(id);
            if (component instanceof JComponent) {
                result.add(new ToolbarItem(new JComponent[] { (JComponent) component }));
            }
        }
        return result.toArray(new ToolbarItem[result.size()]);
    }
}
