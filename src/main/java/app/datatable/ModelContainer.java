package app.datatable;

/**
 * An element that holds other elements as its children.
 */
public interface ModelContainer extends DiagramElement
{
}
