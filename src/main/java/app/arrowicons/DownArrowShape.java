/*
 * Traces a closed seven-point arrow in the unit square: tip at (0.5, 1), full-width head from y
 * 0.4, shaft x 0.3 to 0.7.
 */
package app.arrowicons;

import java.awt.geom.Path2D;

/**
 * An arrow pointing down, drawn in a unit box.
 */
public class DownArrowShape extends Path2D.Float
{
    public DownArrowShape()
    {
        moveTo(0.5f, 1f);
        lineTo(1f, 0.4f);
        lineTo(0.7f, 0.4f);
        lineTo(0.7f, 0f);
        lineTo(0.3f, 0f);
        lineTo(0.3f, 0.4f);
        lineTo(0f, 0.4f);
        closePath();
    }
}
