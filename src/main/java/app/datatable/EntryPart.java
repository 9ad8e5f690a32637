/*
 * Named model element for an entry part, built only from the property definitions it is given.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A part of a canvas model entry.
 */
public class EntryPart extends NamedModelElement
{
    public EntryPart(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
