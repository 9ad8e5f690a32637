/*
 * Draws a unit-square outline crossed by horizontal lines at 0.33 and 0.66 and a vertical line at
 * 0.5, so it can be scaled to any icon size.
 */
package app.tableicons;

import java.awt.geom.Path2D;

/**
 * The grid of a table, drawn in a unit box.
 */
public class TableShape extends Path2D.Float
{
    public TableShape()
    {
        moveTo(0f, 0f);
        lineTo(1f, 0f);
        lineTo(1f, 1f);
        lineTo(0f, 1f);
        closePath();
        moveTo(0f, 0.33f);
        lineTo(1f, 0.33f);
        moveTo(0f, 0.66f);
        lineTo(1f, 0.66f);
        moveTo(0.5f, 0f);
        lineTo(0.5f, 1f);
        closePath();
    }
}
