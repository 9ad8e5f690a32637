/*
 * Layout for a horizontal lane that places shapes in one row to the right of the origin, all at
 * the origin's y.
 */
package app.syrarix;

import java.awt.Point;

import app.view.ShapeView;

/**
 * The layout of a lane of a horizontal pool: activities from left to right.
 */
public class HorizontalLaneLayout extends ShapeLayout {
    private final int startGap;

    public HorizontalLaneLayout(int startGap) {
        this.startGap = startGap;
    }

    protected Point offset(int index, ShapeView shape, int gap) {
        // For example, with origin.x 10, startGap 20, width 100 and gap 15, index 2 lands at x =
        // 10 + 20 + 2 × 115 = 260.
        return new Point(this.origin.x + this.startGap + index * (shape.getWidth() + gap), this.origin.y);
    }
}
