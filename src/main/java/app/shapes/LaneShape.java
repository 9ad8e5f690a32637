/*
 * Shape view of a swim lane. It keeps its own list of the shapes placed in it, with each shape
 * held once, and hands that list out only as a copy. relayout grows the lane to cover them.
 */
package app.shapes;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.diagram2.LaneStyle;
import app.view.ShapeView;

/**
 * The shape of a lane in a pool; it holds the shapes placed in the lane.
 */
public class LaneShape extends ShapeView
{
    private final List<ShapeView> shapes = new ArrayList<ShapeView>();

    public LaneShape(DiagramElement model, LaneStyle style)
    {
        super(model, style);
    }

    public void addShape(ShapeView shape)
    {
        // A shape that is already held is ignored, so no shape is listed twice.
        if (!this.shapes.contains(shape))
            this.shapes.add(shape);
    }

    public List<ShapeView> getShapes()
    {
        return new ArrayList<ShapeView>(this.shapes);
    }

    /** Grows the lane so that every shape in it lies inside. */
    public void relayout()
    {
        // Starting from the current edges means the lane only grows. With the lane spanning x
        // 0..100, a shape ending at 150 makes the width 150, while a shape ending at 80 leaves it
        // at 100.
        int right = getRight();
        int bottom = getBottom();
        for (ShapeView shape : this.shapes) {
            right = Math.max(right, shape.getRight());
            bottom = Math.max(bottom, shape.getBottom());
        }
        setSize(right - getX(), bottom - getY());
    }
}
