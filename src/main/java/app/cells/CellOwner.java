/*
 * Supplies the font that every cell view of its list takes.
 */
package app.cells;

import java.awt.Font;

/**
 * What holds the cells of a reference list and gives them their font.
 */
public interface CellOwner
{
    Font getCellFont();
}
