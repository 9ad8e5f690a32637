/*
 * Wraps a diagram with its display label and two run options: whether the target takes part and
 * which diagram's layout it takes. isValid tells whether a target holds a diagram, and getLabel
 * needs one.
 */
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
        // Call only on a valid target, because a null diagram throws here. A diagram that is
        // unnamed or named "" shows its model type instead.
        return name == null || name.isEmpty() ? diagram.getModelType() : name;
    }

    /**
     * Starts false, so a new target takes no part until setEnabled(true) is called.
     */
    private boolean enabled;

    /** The preset target of an operation (1: transform into an existing diagram): none, the user chooses. */
    public static TransformTarget from(int operation)
    {
        // Returns null for every operation, so callers must handle a missing target.
        return null;
    }

    /** Marks the target as taking part in the run. */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    private app.etl.DiagramContainer layoutSource;

    /** The diagram whose layout the target takes once opened, or null to keep its own. */
    public app.etl.DiagramContainer getLayoutSource()
    {
        return layoutSource;
    }

    public void setLayoutSource(app.etl.DiagramContainer layoutSource)
    {
        this.layoutSource = layoutSource;
    }
}
