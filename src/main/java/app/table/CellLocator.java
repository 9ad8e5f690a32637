/*
 * Resolves the header cell under the mouse to its row or column element. It wraps that element
 * either as a navigation target with the matrix's views or as a cell state. Both public methods
 * share findElement and return null wherever it finds nothing.
 */
package app.table;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import app.datatable.ColumnElement;
import app.excel.CellState;
import app.excel.ContextUtil;
import app.view.ViewSettings;

/**
 * Finds the row or column element of a matrix under the mouse: on the header of the main table a
 * column element, on the table of row names a row element.
 */
public final class CellLocator {

    private CellLocator() {
    }

    /** The element under the mouse and the diagrams that show it, or null where the diagrams cannot show it. */
    public static CellTarget findTarget(ContextUtil matrix, Component cmp, ViewSettings settings) {
        ColumnElement element = findElement(matrix, cmp);
        if (element == null || !matrix.getViews().canShow(element.getMetaModelElement())) {
            return null;
        }
        return new CellTarget(element.getMetaModelElement(), matrix.getViews());
    }

    /** The state of the element under the mouse, or null. */
    public static CellState findState(ContextUtil matrix, Component cmp) {
        ColumnElement element = findElement(matrix, cmp);
        return element == null ? null : new CellState(matrix, element);
    }

    private static ColumnElement findElement(ContextUtil matrix, Component cmp) {
        // getMousePosition is null when the pointer is outside the component, so nothing is found.
        Point p = cmp.getMousePosition();
        if (p == null) {
            return null;
        }
        if (cmp == matrix.getMainTable().getTableHeader()) {
            int column = ((JTableHeader) cmp).columnAtPoint(p);
            // columnAtPoint gives -1 off any column. The view index is converted to a model index,
            // so moved columns still map to their element.
            return column < 0 ? null : matrix.getModel().getColumnElement(matrix.getMainTable().convertColumnIndexToModel(column));
        }
        if (cmp == matrix.getRowHeaderTable()) {
            int row = ((JTable) cmp).rowAtPoint(p);
            // Rows of the row-header table are used as model rows without conversion.
            return row < 0 ? null : matrix.getModel().getRowElement(row);
        }
        return null;
    }
}
