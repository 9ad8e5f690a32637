package app.datatable;

/**
 * A diagram that a transformation or a page points at, with the label it is shown by.
 */
public class TransformTarget
{
    private final DiagramElement diagram;

    public TransformTarget(DiagramElement diagram)
    {
        this.diagram = diagram;
    }

    /** True for a target that holds a diagram. */
    public static boolean isValid(TransformTarget target)
    {
        return target != null && target.diagram != null;
    }

    public DiagramElement getDiagram()
    {
        return diagram;
    }

    /** The diagram's name, or its model type while it has none. */
    public String getLabel()
    {
        String name = diagram.getName();
        return name == null || name.isEmpty() ? diagram.getModelType() : name;
    }
}
