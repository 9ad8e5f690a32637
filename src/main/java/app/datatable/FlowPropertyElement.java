/*
 * Named model element for a block's flow property, built only from its property definitions.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A flow property of a block.
 */
public class FlowPropertyElement extends NamedModelElement
{
    public FlowPropertyElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
