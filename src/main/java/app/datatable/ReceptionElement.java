/*
 * A NamedModelElement subtype that only forwards its property definitions to the base constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A reception of a block: a signal the block accepts.
 */
public class ReceptionElement extends NamedModelElement
{
    public ReceptionElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
