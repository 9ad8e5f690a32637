/*
 * Places imported shapes in a lane: activities in sequence from an origin, at offsets a subclass
 * computes, and a data object held inside the lane's box. Call setOrigin before each lane, because
 * it resets the count.
 */
package app.syrarix;

import java.awt.Point;

import app.shapes.DataObjectShape;
import app.shapes.LaneShape;
import app.view.ShapeView;

/**
 * Where an import places the activity and data object shapes of a lane: the activities one after
 * another from the origin, along the lane.
 */
public abstract class ShapeLayout {
    protected final Point origin = new Point();

    private int placed;

    public void setOrigin(Point origin) {
        // The coordinates are copied, so later changes to the caller's Point do not move the
        // layout.
        this.origin.setLocation(origin);
        this.placed = 0;
    }

    /** Places the next activity shape after those placed so far, gap apart. */
    public void placeActivity(ShapeView shape, int gap) {
        Point at = offset(this.placed++, shape, gap);
        shape.setLocation(at);
    }

    /** The place of the index-th activity. */
    protected abstract Point offset(int index, ShapeView shape, int gap);

    /** Puts the data object at the head of the lane, inside the lane's width and height. */
    public void placeDataObject(DataObjectShape shape, LaneShape lane, Point start, int dx, int dy, int width, int height) {
        // Example: lane x 100, dx 180, width 200, shape width 50 gives min(280, 250) = 250, which
        // puts the shape's right edge on the lane's. A shape wider than the lane starts at the
        // lane's x.
        int x = Math.min(lane.getX() + dx, lane.getX() + Math.max(0, width - shape.getWidth()));
        int y = Math.min(lane.getY() + dy, lane.getY() + Math.max(0, height - shape.getHeight()));
        shape.setLocation(x, y);
    }
}
