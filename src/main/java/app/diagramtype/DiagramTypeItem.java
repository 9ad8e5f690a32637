/*
 * An immutable value pairing a type name with its label and icon; toString answers the label, so
 * Swing lists show it and the chooser sorts by it.
 */
package app.diagramtype;

import javax.swing.Icon;

/**
 * A diagram type offered by the diagram type chooser: the type and how it is shown.
 */
public class DiagramTypeItem
{
    private final String type;

    private final String label;

    private final Icon icon;

    public DiagramTypeItem(String type, String label, Icon icon)
    {
        this.type = type;
        this.label = label;
        this.icon = icon;
    }

    public String getType()
    {
        return this.type;
    }

    public Icon getIcon()
    {
        return this.icon;
    }

    @Override
    public String toString()
    {
        return this.label;
    }
}
