package app.datatable;

/**
 * An element that owns a collection property and is told of the collection bound to it.
 */
public interface PropertyOwner extends MetaModelElement
{
}
