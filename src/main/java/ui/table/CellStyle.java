/*
 * An immutable pair: the icon a cell is drawn with and the tool tip text it shows.
 */
package ui.table;

import javax.swing.Icon;

/**
 * What a styled cell shows: an icon and a tool tip.
 */
public class CellStyle {
    public final Icon icon;
    public final String toolTip;

    public CellStyle(Icon icon, String toolTip) {
        this.icon = icon;
        this.toolTip = toolTip;
    }
}
