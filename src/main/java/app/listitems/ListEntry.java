/*
 * An immutable list item that carries a label, an icon and any value. toString returns the label,
 * so default renderers show it, and ListEntryRenderer adds the icon.
 */
package app.listitems;

import javax.swing.Icon;

/**
 * An entry of a list: the label and icon shown, and the value it stands for.
 */
public class ListEntry
{
    private final String label;

    private final Icon icon;

    private final Object value;

    public ListEntry(String label, Icon icon, Object value)
    {
        this.label = label;
        this.icon = icon;
        this.value = value;
    }

    public String getLabel()
    {
        return this.label;
    }

    public Icon getIcon()
    {
        return this.icon;
    }

    public Object getValue()
    {
        return this.value;
    }

    @Override
    public String toString()
    {
        return this.label;
    }
}
