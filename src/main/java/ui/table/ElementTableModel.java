/*
 * Copies the row elements, the column elements and each row of the cell matrix into mutable lists,
 * so the caller's arrays are never reordered. Swing reads cells as [row][column] through
 * getValueAt and takes column names from the column elements. moveColumn keeps the column list and
 * every cell row in step, then fires a structure change so views rebuild their columns.
 */
package ui.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.datatable.ColumnElement;
import app.excel.CellValue;

/**
 * The cells of a matrix table: a row for each row element, a column for each column element, and
 * a {@link CellValue} in each cell.
 */
public class ElementTableModel extends AbstractTableModel {
    private final List<ColumnElement> rows;
    private final List<ColumnElement> columns;
    private final List<List<CellValue>> cells = new ArrayList<List<CellValue>>();

    /** cells is [row][column]. */
    public ElementTableModel(ColumnElement[] rows, ColumnElement[] columns, CellValue[][] cells) {
        this.rows = new ArrayList<ColumnElement>(Arrays.asList(rows));
        this.columns = new ArrayList<ColumnElement>(Arrays.asList(columns));
        // Each row array becomes its own list. Row lengths are not checked against the column
        // count; getValueAt indexes the lists directly.
        for (CellValue[] row : cells) {
            this.cells.add(new ArrayList<CellValue>(Arrays.asList(row)));
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getName();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return cells.get(row).get(column);
    }

    public ColumnElement getColumnElement(int column) {
        return columns.get(column);
    }

    public ColumnElement getRowElement(int row) {
        return rows.get(row);
    }

    /**
     * A new array is built on every call, so callers can change it without affecting the model.
     */
    public ColumnElement[] getColumnElements() {
        return columns.toArray(new ColumnElement[columns.size()]);
    }

    public ColumnElement[] getRowElements() {
        return rows.toArray(new ColumnElement[rows.size()]);
    }

    /** Moves the column at from to the position to, cells along with it. */
    public void moveColumn(int from, int to) {
        // The target index applies to the list after removal. Example: columns [A,B,C] with
        // moveColumn(0,2): removing A gives [B,C], and inserting at 2 gives [B,C,A]. The same
        // steps on each cell row keep values under their column.
        columns.add(to, columns.remove(from));
        for (List<CellValue> row : cells) {
            row.add(to, row.remove(from));
        }
        // The event is a structure change, not a data change, because column order and names
        // changed. A JTable rebuilds its columns from the model on this event.
        fireTableStructureChanged();
    }
}
