/*
 * Declares only a constructor, which passes its definition set on to NamedModelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A bound reference of a block.
 */
public class BoundReferenceElement extends NamedModelElement
{
    public BoundReferenceElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
