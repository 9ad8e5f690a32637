/*
 * Holds a page size that printable views share and that callers can replace.
 */
package app.printing;

import java.awt.Dimension;

/**
 * A printable view of a fixed page size (by default A4 at 72 dots per inch).
 */
public abstract class PrintableBase implements PrintableView {
    /**
     * Returned as is, not copied, so changing the returned Dimension changes this view's size.
     */
    private Dimension pageSize = new Dimension(595, 842);

    public Dimension getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(Dimension pageSize) {
        this.pageSize = pageSize;
    }
}
