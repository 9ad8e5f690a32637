/*
 * Colors a table cell red when it holds a quality failure reason and uses the full text as its
 * tool tip; other cells get the grid table's normal foreground.
 */
package app.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui.Grid;

/**
 * Shows why an element fails the model quality checks: a reason is shown in red, and its full
 * text as the tool tip.
 */
public class QualityReasonRenderer extends DefaultTableCellRenderer
{
    private final Grid grid;

    public QualityReasonRenderer(Grid grid)
    {
        this.grid = grid;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Any non-empty text counts as a reason; null or empty text gives the normal color and no
        // tool tip.
        boolean reason = value != null && value.toString().length() > 0;
        // Selected rows keep the selection foreground set by the superclass, so red shows only on
        // unselected rows.
        if (!isSelected) {
            component.setForeground(reason ? Color.RED : this.grid.getTable().getForeground());
        }
        // Set on every call, because the superclass returns the same reused component for every
        // cell, which would otherwise keep the previous cell's tip.
        setToolTipText(reason ? value.toString() : null);
        return component;
    }
}
