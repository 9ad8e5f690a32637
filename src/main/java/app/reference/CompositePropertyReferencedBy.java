/*
 * Back-reference for a composite property, built from an element and a property name that go
 * straight to PropertyReferencedBy.
 */
package app.reference;

import app.datatable.MetaModelElement;
import app.datatable.PropertyReferencedBy;

/**
 * Back-reference of a composite property (an element owned by the property).
 */
public class CompositePropertyReferencedBy extends PropertyReferencedBy
{
    public static final Factory FACTORY = CompositePropertyReferencedBy::new;

    public CompositePropertyReferencedBy(MetaModelElement element, String propertyName)
    {
        super(element, propertyName);
    }
}
