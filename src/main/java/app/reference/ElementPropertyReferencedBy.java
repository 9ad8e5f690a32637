/*
 * Back-reference for a single-element property, built from an element and a property name that go
 * straight to PropertyReferencedBy.
 */
package app.reference;

import app.datatable.MetaModelElement;
import app.datatable.PropertyReferencedBy;

/**
 * Back-reference of a single-element property.
 */
public class ElementPropertyReferencedBy extends PropertyReferencedBy
{
    public static final Factory FACTORY = ElementPropertyReferencedBy::new;

    public ElementPropertyReferencedBy(MetaModelElement element, String propertyName)
    {
        super(element, propertyName);
    }
}
