/*
 * A named model element built from a property definition set, with nothing added.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A participant property of a block.
 */
public class ParticipantElement extends NamedModelElement
{
    public ParticipantElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
