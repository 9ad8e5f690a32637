/*
 * Adds nothing to MetaElementCollectionImpl; the subtype alone marks the collection as one that
 * owns its elements.
 */
package app.datatable;

/**
 * A collection whose elements are owned by the property holding it.
 */
public class CompositeMetaModelElementCollection extends MetaElementCollectionImpl
{
    public CompositeMetaModelElementCollection()
    {
    }
}
