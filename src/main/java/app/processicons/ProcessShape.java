/*
 * Builds a six-point arrow outline inside the unit square: the flat back is notched in to x 0.3,
 * the point sits at x 1, and the shape spans y 0.15 to 0.85.
 */
package app.processicons;

import java.awt.geom.Path2D;

/**
 * The chevron of a process, drawn in a unit box.
 */
public class ProcessShape extends Path2D.Float
{
    public ProcessShape()
    {
        moveTo(0f, 0.15f);
        lineTo(0.7f, 0.15f);
        lineTo(1f, 0.5f);
        lineTo(0.7f, 0.85f);
        lineTo(0f, 0.85f);
        lineTo(0.3f, 0.5f);
        closePath();
    }
}
