/*
 * Renders a list cell with the default renderer and then sets the icon when the value is a
 * ListEntry. The text comes from the entry's toString, which is its label.
 */
package app.listitems;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a list entry with its label and icon.
 */
public class ListEntryRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
            boolean focused)
    {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, focused);
        // Values of any other type render as the default renderer left them.
        if (value instanceof ListEntry)
            label.setIcon(((ListEntry) value).getIcon());
        return label;
    }
}
