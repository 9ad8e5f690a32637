/*
 * Traces a closed seven-point arrow in the unit square: tip at (1, 0.5), full-height head from x
 * 0.4, shaft y 0.3 to 0.7.
 */
package app.arrowicons;

import java.awt.geom.Path2D;

/**
 * An arrow pointing right, drawn in a unit box.
 */
public class RightArrowShape extends Path2D.Float
{
    public RightArrowShape()
    {
        moveTo(1f, 0.5f);
        lineTo(0.4f, 0f);
        lineTo(0.4f, 0.3f);
        lineTo(0f, 0.3f);
        lineTo(0f, 0.7f);
        lineTo(0.4f, 0.7f);
        lineTo(0.4f, 1f);
        closePath();
    }
}
