/*
 * Returns null when there is no value or it is unmarked. A forward value gets the 12-pixel mark. A
 * reversed value gets the blank, or null when blanks are hidden.
 */
package ui.table;

import app.excel.CellValue;

/**
 * Styles the marked cells of a matrix table: a filled square where the connector runs from the row
 * to the column element, a blank where it runs the other way (when blanks are shown), with the
 * connector's type as tool tip. Unmarked cells have no style.
 */
class CellStyler {
    private final boolean showBlanks;
    private final CellIcon mark = new CellIcon(12);
    /**
     * The blank is built around a 24-pixel mark, twice the side of the forward mark.
     */
    private final BlankIcon blank = new BlankIcon(new CellIcon(24));

    CellStyler(boolean showBlanks) {
        this.showBlanks = showBlanks;
    }

    CellStyle styleFor(CellValue value, int row, int column) {
        if (value == null || !value.isMarked()) {
            return null;
        }
        if (value.isReversed()) {
            // Both kinds of style use the value's toString as tool tip.
            return showBlanks ? new CellStyle(blank, value.toString()) : null;
        }
        return new CellStyle(mark, value.toString());
    }
}
