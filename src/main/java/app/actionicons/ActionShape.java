/*
 * Builds, when constructed, a closed outline of the unit square whose corners curve in by 0.2
 * along each edge.
 */
package app.actionicons;

import java.awt.geom.Path2D;

/**
 * The rounded-corner box of an action, drawn in a unit box.
 */
public class ActionShape extends Path2D.Float
{
    public ActionShape()
    {
        moveTo(0.2f, 0f);
        lineTo(0.8f, 0f);
        // Each corner curve uses the square's own corner as its control point.
        quadTo(1f, 0f, 1f, 0.2f);
        lineTo(1f, 0.8f);
        quadTo(1f, 1f, 0.8f, 1f);
        lineTo(0.2f, 1f);
        quadTo(0f, 1f, 0f, 0.8f);
        lineTo(0f, 0.2f);
        quadTo(0f, 0f, 0.2f, 0f);
        closePath();
    }
}
