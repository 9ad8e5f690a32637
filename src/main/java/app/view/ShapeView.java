/*
 * Pairs a diagram element with its style and a label, so the element can be drawn as a component,
 * and adds edge and centre helpers computed from the component's bounds. The model, style and
 * label are fixed at construction. The diagram and container start as null and are set later by
 * whatever places the shape.
 */
package app.view;

import javax.swing.JComponent;

import app.canvas.ShapeLabel;
import app.datatable.DiagramElement;
import app.diagram2.ShapeContainer;
import app.diagram2.ShapeStyle;

/**
 * A shape on a diagram: a component with the model element it shows, its style, its label and
 * the diagram it lies on.
 */
public class ShapeView extends JComponent
{
    private final DiagramElement model;

    private final ShapeStyle style;

    private final ShapeLabel label = new ShapeLabel();

    private DiagramView diagram;

    private ShapeContainer container;

    public ShapeView(DiagramElement model, ShapeStyle style)
    {
        this.model = model;
        this.style = style;
        // The label starts with the element's name, and a null model leaves it without text.
        this.label.setText(model == null ? null : model.getName());
    }

    public DiagramElement getModel()
    {
        return this.model;
    }

    public ShapeStyle getStyle()
    {
        return this.style;
    }

    public ShapeLabel getLabel()
    {
        return this.label;
    }

    public DiagramView getDiagram()
    {
        return this.diagram;
    }

    public void setDiagram(DiagramView diagram)
    {
        this.diagram = diagram;
    }

    /** Puts the shape in the container; null detaches it. */
    public void setContainer(ShapeContainer container)
    {
        this.container = container;
    }

    public ShapeContainer getContainer()
    {
        return this.container;
    }

    public int getRight()
    {
        // For example, x 10 with width 40 gives a right edge of 50, one past the last covered
        // pixel column.
        return getX() + getWidth();
    }

    public int getBottom()
    {
        return getY() + getHeight();
    }

    public int getCenterX()
    {
        // Integer division rounds down, so a width of 5 at x 0 gives a centre of 2.
        return getX() + getWidth() / 2;
    }
}
