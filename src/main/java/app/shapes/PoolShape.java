/*
 * Shape view of a pool that owns an ordered list of lane shapes and divides its own bounds equally
 * among them. addLane and createLane insert a lane, give it the pool's diagram and lay the lanes
 * out again. initialize and refresh copy the model name into the pool style's title before laying
 * out. layoutLanes reads the vertical flag each time it runs, so a change of orientation takes
 * effect at the next layout.
 */
package app.shapes;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.SwimLaneModel;
import app.diagram2.LaneStyle;
import app.diagram2.PoolStyle;
import app.view.ShapeView;

/**
 * The shape of a pool ("BPPool"): its lanes side by side, across for a vertical pool, down
 * otherwise.
 */
public class PoolShape extends ShapeView
{
    private final List<LaneShape> lanes = new ArrayList<LaneShape>();

    private boolean autoSize = true;

    private boolean vertical;

    public PoolShape(DiagramElement model, PoolStyle style)
    {
        super(model, style);
    }

    /** The lane shape of the pool that shows the lane model, or null. */
    public LaneShape findLane(SwimLaneModel lane)
    {
        for (LaneShape shape : this.lanes) {
            // Matching is by identity, so only that exact model instance is found.
            if (shape.getModel() == lane)
                return shape;
        }
        return null;
    }

    /** Adds a lane shape for an existing lane model after the last lane. */
    public LaneShape addLane(SwimLaneModel lane)
    {
        LaneShape shape = new LaneShape(lane, new LaneStyle());
        shape.setDiagram(getDiagram());
        this.lanes.add(shape);
        layoutLanes();
        return shape;
    }

    /** Creates a lane shape with a new lane model ("BPLane") at the index. */
    public LaneShape createLane(int index, boolean before, boolean withModel)
    {
        // A new child model of type BPSwimLane is made only when withModel is set and the pool has
        // a model; otherwise the lane has no model.
        DiagramElement model = withModel && getModel() != null ? getModel().createChild("BPSwimLane") : null;
        LaneShape shape = new LaneShape(model, new LaneStyle());
        shape.setDiagram(getDiagram());
        // The slot is clamped to the range 0 to lane count. With 3 lanes, index 2 gives slot 1
        // when before is set and slot 2 otherwise, and index 9 gives slot 3, the end.
        int at = Math.max(0, Math.min(this.lanes.size(), before ? index - 1 : index));
        this.lanes.add(at, shape);
        layoutLanes();
        return shape;
    }

    public int getLaneCount()
    {
        return this.lanes.size();
    }

    public boolean isAutoSize()
    {
        return this.autoSize;
    }

    public void setAutoSize(boolean autoSize)
    {
        this.autoSize = autoSize;
    }

    public boolean isVertical()
    {
        return this.vertical;
    }

    public void setVertical(boolean vertical)
    {
        this.vertical = vertical;
    }

    /** Gives the new pool its title from its model. */
    public void initialize()
    {
        if (getModel() != null)
            ((PoolStyle) getStyle()).setTitle(getModel().getName());
        layoutLanes();
    }

    public void refresh()
    {
        initialize();
        repaint();
    }

    private void layoutLanes()
    {
        // Taking the max with 1 keeps the divisor nonzero; with no lanes the loop below does not
        // run.
        int n = Math.max(1, this.lanes.size());
        for (int i = 0; i < this.lanes.size(); i++) {
            LaneShape lane = this.lanes.get(i);
            if (this.vertical)
                lane.setBounds(getX() + i * getWidth() / n, getY(), getWidth() / n, getHeight());
            else
                lane.setBounds(getX(), getY() + i * getHeight() / n, getWidth(), getHeight() / n);
        }
    }
}
