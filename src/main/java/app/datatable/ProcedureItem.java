/*
 * A SchemaItem subtype that only forwards its property definitions to the base constructor.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A stored procedure ("Procedure").
 */
public class ProcedureItem extends SchemaItem
{
    public ProcedureItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
