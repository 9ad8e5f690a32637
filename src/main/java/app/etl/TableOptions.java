/*
 * Mutable display settings for a table view, with no range checks on either value.
 */
package app.etl;

/**
 * How a table view is shown: its row height and frozen columns.
 */
public class TableOptions {
    /**
     * The row height starts at 22 and the frozen column count at 0 until they are set.
     */
    private int rowHeight = 22;

    private int frozenColumnCount;

    public int getRowHeight() {
        return this.rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public int getFrozenColumnCount() {
        return this.frozenColumnCount;
    }

    public void setFrozenColumnCount(int frozenColumnCount) {
        this.frozenColumnCount = frozenColumnCount;
    }
}
