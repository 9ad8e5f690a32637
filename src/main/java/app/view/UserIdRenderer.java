/*
 * Renders a cell the way the default renderer does, then switches its font to a plain monospaced
 * one at the grid table's font size.
 */
package app.view;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui.Grid;

/**
 * Shows the user id of an element (its given id, such as "UC01") in a fixed-width font, so that
 * ids line up.
 */
public class UserIdRenderer extends DefaultTableCellRenderer
{
    private final Grid grid;

    public UserIdRenderer(Grid grid)
    {
        this.grid = grid;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A new Font is made on every call, and its size comes from the grid's table rather than
        // from the table passed in.
        component.setFont(new Font(Font.MONOSPACED, Font.PLAIN, this.grid.getTable().getFont().getSize()));
        return component;
    }
}
