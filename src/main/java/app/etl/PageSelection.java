/*
 * Holds the column cut positions, the row cut positions and the size limit that an export uses to
 * split a diagram into tiles. All three are kept exactly as the constructor receives them.
 */
package app.etl;

import java.awt.Dimension;

/**
 * How a diagram is cut into tiles on export: x positions of the column cuts and y positions of
 * the row cuts, or a largest size for a single image.
 */
public class PageSelection {
    /**
     * The getter returns this same array rather than a copy, so a caller that changes it changes
     * the selection too.
     */
    private final int[] columnCuts;
    private final int[] rowCuts;
    private final Dimension maxSize;

    public PageSelection(int[] columnCuts, int[] rowCuts, Dimension maxSize) {
        this.columnCuts = columnCuts;
        this.rowCuts = rowCuts;
        this.maxSize = maxSize;
    }

    public int[] getColumnCuts() {
        return columnCuts;
    }

    public int[] getRowCuts() {
        return rowCuts;
    }

    public Dimension getMaxSize() {
        return maxSize;
    }
}
