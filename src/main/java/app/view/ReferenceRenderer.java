/*
 * Draws reference-list cells by building a CellRendererBase from the ReferenceValue and the grid's
 * repository; any other value goes to a plain DefaultTableCellRenderer. createCell is the hook a
 * subclass overrides to build a different cell.
 */
package app.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import app.model.ModelRepository;
import app.render.CellRendererBase;
import app.ui.Grid;

/**
 * Shows a reference list cell as one small cell for each referenced element.
 */
public class ReferenceRenderer implements TableCellRenderer
{
    private final Grid grid;
    private final DefaultTableCellRenderer plain = new DefaultTableCellRenderer();

    public ReferenceRenderer(Grid grid)
    {
        this.grid = grid;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null value or any non-reference value falls back to the plain renderer, so mixed
        // columns still render.
        if (!(value instanceof ReferenceValue)) {
            return this.plain.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        // A new cell is built on each paint, so no state carries over between cells; the component
        // returned is the result of calling addCells on it.
        CellRendererBase cell = createCell((ReferenceValue) value, this.grid.getRepository(), table).addCells();
        // Painted opaque with the table's selection or normal background, so selected rows match
        // the other columns.
        cell.setOpaque(true);
        cell.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // The tool tip is the value's toString text.
        cell.setToolTipText(value.toString());
        return cell;
    }

    /** The cells of the list, drawn as plain labels. */
    protected CellRendererBase createCell(ReferenceValue value, ModelRepository repository, JTable component)
    {
        return new CellRendererBase(value, true, repository.getCellFormat(), null, component, null);
    }
}
