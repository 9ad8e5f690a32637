/*
 * Shape view for an activity element, styled by an ActivityStyle; its drawing and behaviour all
 * come from ShapeView.
 */
package app.shapes;

import app.datatable.DiagramElement;
import app.diagram2.ActivityStyle;
import app.view.ShapeView;

/**
 * The shape of an activity ("BPTask") on a process diagram.
 */
public class ActivityShape extends ShapeView
{
    public ActivityShape(DiagramElement model, ActivityStyle style)
    {
        super(model, style);
    }
}
