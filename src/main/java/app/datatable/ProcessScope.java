package app.datatable;

/**
 * An element of a process that other elements can be scoped to (a process, a step, a work item):
 * deleting one of those may delete the scope along with it.
 */
public interface ProcessScope extends DiagramElement
{
}
