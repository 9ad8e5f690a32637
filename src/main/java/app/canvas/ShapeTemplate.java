/*
 * Pairs a shape type with a diagram type. createShape adds a model element of that shape type to
 * the diagram's file and wraps it in the matching shape view. Pools, data objects and tasks each
 * get their own view class, style and size, and any other type falls back to a plain shape view.
 */
package app.canvas;

import app.datatable.DiagramElement;
import app.diagram2.ActivityStyle;
import app.diagram2.DataObjectStyle;
import app.diagram2.PoolStyle;
import app.diagram2.ShapeStyle;
import app.shapes.ActivityShape;
import app.shapes.DataObjectShape;
import app.shapes.PoolShape;
import app.shapes.ProcessDiagram;
import app.view.ShapeView;

/**
 * The template of one shape type ("BPPool", "BPTask", "BPDataObject") of a diagram type: it
 * creates the shape with its model element in the diagram's model, at the template's default size.
 */
public class ShapeTemplate
{
    private final String shapeType;

    private final String diagramType;

    public ShapeTemplate(String shapeType, String diagramType)
    {
        this.shapeType = shapeType;
        this.diagramType = diagramType;
    }

    public String getShapeType()
    {
        return this.shapeType;
    }

    public String getDiagramType()
    {
        return this.diagramType;
    }

    /** Creates a shape of the template's type and its model element under the diagram's file. */
    public ShapeView createShape(ProcessDiagram diagram)
    {
        // The model element is created first, so it exists in the diagram's file even for a shape
        // type with no dedicated view.
        DiagramElement model = diagram.getDiagramFile().createChild(this.shapeType);
        ShapeView shape;
        if ("BPPool".equals(this.shapeType)) {
            shape = new PoolShape(model, new PoolStyle());
            // Default sizes: a pool is 600x300, a data object 40x50, and a task or any other type
            // 100x60.
            shape.setSize(600, 300);
        } else if ("BPDataObject".equals(this.shapeType)) {
            shape = new DataObjectShape(model, new DataObjectStyle());
            shape.setSize(40, 50);
        } else if ("BPTask".equals(this.shapeType)) {
            shape = new ActivityShape(model, new ActivityStyle());
            shape.setSize(100, 60);
        } else {
            shape = new ShapeView(model, new ShapeStyle());
            shape.setSize(100, 60);
        }
        // The shape is linked to its diagram last, once its model and size are set.
        shape.setDiagram(diagram);
        return shape;
    }
}
