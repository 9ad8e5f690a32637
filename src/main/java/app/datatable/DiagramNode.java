/*
 * Menu item data held as node properties. Each getter reads one named property on every call,
 * nothing is cached, and no setters are declared here.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A node of a diagram that a menu item stands for: its selected state, icon path, text, bottom
 * separator, sub-menu flag and style are properties of the node (see v.menu.MenuItem).
 */
public class DiagramNode extends ModelElement
{
    public DiagramNode(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public boolean isSelected()
    {
        return getModelPropertyAsBoolean("selected");
    }

    public String getIconPath()
    {
        return getModelPropertyAsString("iconPath");
    }

    public String getText()
    {
        return getModelPropertyAsString("text");
    }

    public boolean isBottomSeparator()
    {
        return getModelPropertyAsBoolean("bottomSeparator");
    }

    public boolean isSubMenu()
    {
        return getModelPropertyAsBoolean("subMenu");
    }

    /**
     * Read as a plain int; this class gives no meaning to its values.
     */
    public int getStyle()
    {
        return getModelPropertyAsInt("style");
    }
}
