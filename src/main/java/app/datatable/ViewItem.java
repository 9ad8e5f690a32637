/*
 * A schema item whose constructor only hands the property definitions to SchemaItem.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A view of a data model ("DBView").
 */
public class ViewItem extends SchemaItem
{
    public ViewItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
