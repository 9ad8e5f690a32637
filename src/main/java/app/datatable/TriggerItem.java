/*
 * Adds no behaviour to SchemaItem; its type alone sets it apart.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A trigger ("DBTrigger").
 */
public class TriggerItem extends SchemaItem
{
    public TriggerItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
