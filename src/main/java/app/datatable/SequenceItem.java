/*
 * Inherits its schema link from SchemaItem and adds nothing else.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A sequence of a data model ("DBSequence").
 */
public class SequenceItem extends SchemaItem
{
    public SequenceItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
