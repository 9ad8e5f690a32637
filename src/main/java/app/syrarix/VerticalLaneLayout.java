/*
 * Stacks a vertical lane's activities downward, startGap below the origin and xOffset to its
 * right.
 */
package app.syrarix;

import java.awt.Point;

import app.view.ShapeView;

/**
 * The layout of a lane of a vertical pool: activities from top to bottom, xOffset into the lane.
 */
public class VerticalLaneLayout extends ShapeLayout {
    private final int startGap;

    private final int xOffset;

    public VerticalLaneLayout(int startGap, int xOffset) {
        this.startGap = startGap;
        this.xOffset = xOffset;
    }

    protected Point offset(int index, ShapeView shape, int gap) {
        // Example: origin (10, 20), startGap 15, xOffset 5, height 40, gap 10 and index 2 give
        // (15, 135).
        return new Point(this.origin.x + this.xOffset, this.origin.y + this.startGap + index * (shape.getHeight() + gap));
    }
}
