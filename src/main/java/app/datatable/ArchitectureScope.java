package app.datatable;

/**
 * An element that stands for a part of a process architecture: what lies inside it belongs to the
 * architecture.
 */
public interface ArchitectureScope extends DiagramElement
{
}
