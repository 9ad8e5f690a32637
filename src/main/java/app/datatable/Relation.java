package app.datatable;

/**
 * A relation of the model that points at one or more target elements.
 */
public interface Relation extends DiagramElement
{
    /** The first target, or null when there is none. */
    ModelTarget getTarget();

    /** All targets; an empty array when there is none. */
    ModelTarget[] getTargets();
}
