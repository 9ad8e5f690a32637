/*
 * A schema item built from a property definition set, adding nothing of its own.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A table of a data model ("DBTable").
 */
public class NamedItem extends SchemaItem
{
    public NamedItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
