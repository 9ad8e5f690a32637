package app.datatable;

/**
 * An element that may sit under another one in the model tree.
 */
public interface ElementContainer
{
    DiagramElement getParent();
}
