/*
 * A named model element built from a property definition set, adding nothing of its own.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An operation of a classifier.
 */
public class OperationElement extends NamedModelElement
{
    public OperationElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
