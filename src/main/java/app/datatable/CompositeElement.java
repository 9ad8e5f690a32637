package app.datatable;

/**
 * An element that holds its children itself rather than through proxies.
 */
public interface CompositeElement extends DiagramElement
{
}
