/*
 * Traces a closed seven-point arrow in the unit square: tip at (0.5, 0), full-width head to y 0.6,
 * shaft x 0.3 to 0.7.
 */
package app.arrowicons;

import java.awt.geom.Path2D;

/**
 * An arrow pointing up, drawn in a unit box.
 */
public class UpArrowShape extends Path2D.Float
{
    public UpArrowShape()
    {
        moveTo(0.5f, 0f);
        lineTo(1f, 0.6f);
        lineTo(0.7f, 0.6f);
        lineTo(0.7f, 1f);
        lineTo(0.3f, 1f);
        lineTo(0.3f, 0.6f);
        lineTo(0f, 0.6f);
        closePath();
    }
}
