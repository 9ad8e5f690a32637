/*
 * Renders a custom property cell with the default label renderer, turning null into an empty
 * string.
 */
package app.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui.Grid;

/**
 * Shows a custom property's stored text; a value that is not set shows as an empty cell, in the
 * grid's font.
 */
public class CustomPropertyCellRenderer extends DefaultTableCellRenderer
{
    private final Grid grid;

    public CustomPropertyCellRenderer(Grid grid)
    {
        this.grid = grid;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component component = super.getTableCellRendererComponent(table, value == null ? "" : value, isSelected, hasFocus, row, column);
        // The font is read from the grid's table on every render, so the cells follow that table's
        // font.
        component.setFont(this.grid.getTable().getFont());
        return component;
    }
}
