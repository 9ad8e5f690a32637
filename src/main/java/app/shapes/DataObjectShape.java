/*
 * Shape view for a data object whose label shows the model's name. initialize sets the caption
 * once, and refresh sets it again and repaints after the model changes. With no model, the caption
 * is null.
 */
package app.shapes;

import app.datatable.DiagramElement;
import app.diagram2.DataObjectStyle;
import app.diagram2.ShapeStyle;
import app.view.ShapeView;

/**
 * The shape of a data object ("BPDataObject"): the deliverable of a lane.
 */
public class DataObjectShape extends ShapeView
{
    public DataObjectShape(DiagramElement model, DataObjectStyle style)
    {
        super(model, style);
    }

    /** Gives the new shape its caption from its model. */
    public void initialize()
    {
        getLabel().setText(getModel() == null ? null : getModel().getName());
    }

    public void refresh()
    {
        getLabel().setText(getModel() == null ? null : getModel().getName());
        repaint();
    }

    public ShapeStyle getShapeStyle()
    {
        return getStyle();
    }
}
