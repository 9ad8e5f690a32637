/*
 * Holds one border used as a cell's padding; CellView skips the border when the layout itself is
 * null.
 */
package app.cells;

import javax.swing.border.Border;

/**
 * The padding of a cell around its text.
 */
public class CellLayout
{
    private final Border padding;

    public CellLayout(Border padding)
    {
        this.padding = padding;
    }

    public Border getPadding()
    {
        return this.padding;
    }
}
