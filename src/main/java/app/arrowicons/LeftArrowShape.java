/*
 * Traces a closed seven-point arrow in the unit square: tip at (0, 0.5), full-height head to x
 * 0.6, shaft y 0.3 to 0.7.
 */
package app.arrowicons;

import java.awt.geom.Path2D;

/**
 * An arrow pointing left, drawn in a unit box.
 */
public class LeftArrowShape extends Path2D.Float
{
    public LeftArrowShape()
    {
        moveTo(0f, 0.5f);
        lineTo(0.6f, 0f);
        lineTo(0.6f, 0.3f);
        lineTo(1f, 0.3f);
        lineTo(1f, 0.7f);
        lineTo(0.6f, 0.7f);
        lineTo(0.6f, 1f);
        closePath();
    }
}
