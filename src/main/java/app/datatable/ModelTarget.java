package app.datatable;

/**
 * An element that a relation or a feature of another element points at (e.g. a task of a user
 * story).
 */
public interface ModelTarget extends DiagramElement
{
}
