/*
 * A SchemaItem subtype whose only member is a constructor that passes its property definitions to
 * SchemaItem.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A container of stored procedures ("ProcedureContainer").
 */
public class ProcedureContainerItem extends SchemaItem
{
    public ProcedureContainerItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
