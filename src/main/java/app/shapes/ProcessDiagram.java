/*
 * Holds the shapes of a process diagram together with its diagram file and project, plus a Swing
 * panel with no layout manager that the shapes are added to. add links a shape to this diagram,
 * records it and places it on the panel. findShape looks a shape up by its model's id.
 * getPaintArea and getComponent expose the panel to callers that draw or embed the diagram.
 */
package app.shapes;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.canvas.DiagramWrapper;
import app.canvas.ShapeTemplate;
import app.datatable.ElementRef;
import app.etl.DiagramFile;
import app.project.ProjectContext;
import app.view.DiagramView;
import app.view.ShapeView;

/**
 * A process map or phase diagram as it is shown: the shapes laid on its diagram file, at a
 * scale.
 */
public class ProcessDiagram implements DiagramView, DiagramWrapper
{
    private final DiagramFile file;

    private final ProjectContext project;

    /**
     * With a null layout, each shape is placed only by the bounds it sets itself.
     */
    private final JPanel component = new JPanel(null);

    private final List<ShapeView> shapes = new ArrayList<ShapeView>();

    private double scale = 1.0;

    public ProcessDiagram(DiagramFile file, ProjectContext project)
    {
        this.file = file;
        this.project = project;
    }

    public DiagramFile getDiagramFile()
    {
        return this.file;
    }

    public ProjectContext getProject()
    {
        return this.project;
    }

    public boolean isEditable()
    {
        // A diagram without a file is never editable; otherwise the file decides.
        return this.file != null && this.file.canModify();
    }

    public JComponent getComponent()
    {
        return this.component;
    }

    public Shape getPaintArea()
    {
        // The paint area is the panel's preferred size, anchored at the origin.
        return new Rectangle(this.component.getPreferredSize());
    }

    public List<ShapeView> getShapes()
    {
        // This returns a copy; shapes taken off the panel directly stay in the recorded list.
        return new ArrayList<ShapeView>(this.shapes);
    }

    public double getScale()
    {
        return this.scale;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    public ShapeTemplate templateFor(String shapeType, String diagramType)
    {
        return new ShapeTemplate(shapeType, diagramType);
    }

    public void add(ShapeView shape)
    {
        // The diagram is linked first, then the shape is recorded and put on the panel. Adding the
        // same shape twice lists it twice, though Swing keeps it on the panel only once.
        shape.setDiagram(this);
        this.shapes.add(shape);
        this.component.add(shape);
    }

    /** The shape whose model element has the id, or null. */
    public ShapeView findShape(String id)
    {
        for (ShapeView shape : this.shapes) {
            // Shapes without a model are skipped, and the first match in adding order wins.
            if (shape.getModel() != null && shape.getModel().getId().equals(id))
                return shape;
        }
        return null;
    }
}
