package app.datatable;

/**
 * An element that a reference property can link.
 */
public interface ReferenceTarget extends DiagramElement
{
}
