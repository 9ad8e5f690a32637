/*
 * Adds nothing to SchemaItem but its own type; construction passes the definitions up.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A container of triggers ("DBTriggerContainer").
 */
public class TriggerContainerItem extends SchemaItem
{
    public TriggerContainerItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
