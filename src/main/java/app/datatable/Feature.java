package app.datatable;

/**
 * A feature of an element (e.g. the tasks field of a user story) that points at one or more target elements.
 */
public interface Feature extends DiagramElement
{
    /** The first target, or null when there is none. */
    ModelTarget getTarget();

    /** All targets; an empty array when there is none. */
    ModelTarget[] getTargets();
}
