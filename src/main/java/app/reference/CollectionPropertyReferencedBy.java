/*
 * Back-reference for a collection property, built from an element and a property name that go
 * straight to PropertyReferencedBy.
 */
package app.reference;

import app.datatable.MetaModelElement;
import app.datatable.PropertyReferencedBy;

/**
 * Back-reference of a collection property (several elements).
 */
public class CollectionPropertyReferencedBy extends PropertyReferencedBy
{
    public static final Factory FACTORY = CollectionPropertyReferencedBy::new;

    public CollectionPropertyReferencedBy(MetaModelElement element, String propertyName)
    {
        super(element, propertyName);
    }
}
