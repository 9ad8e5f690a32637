/*
 * Gives a property's value typed as an element collection.
 */
package app.datatable;

/**
 * A property that refers to a collection of elements.
 */
public interface CollectionProperty
{
    MetaElementCollection getValue();
}
