/*
 * Renders a table cell as a word-wrapped text area and raises the row's height whenever the
 * wrapped text needs more room.
 */
package app.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import app.ui.Grid;

/**
 * Shows a cell's text wrapped over as many lines as it needs, growing the row to fit.
 */
public class TextCellRenderer extends JTextArea implements TableCellRenderer
{
    private final Grid grid;

    public TextCellRenderer(Grid grid)
    {
        this.grid = grid;
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setText(value == null ? "" : value.toString());
        setFont(table.getFont());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        // The width is set to the column's width and the height to a large bound, so that
        // getPreferredSize reports the height of the text wrapped at that width.
        setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
        // The grid table's default row height is the floor. Rows only ever grow here, so a row
        // stays tall after its text gets shorter.
        int height = Math.max(this.grid.getTable().getRowHeight(), getPreferredSize().height);
        if (table.getRowHeight(row) < height) {
            table.setRowHeight(row, height);
        }
        return this;
    }
}
