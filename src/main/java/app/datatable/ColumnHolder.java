/*
 * Gives typed list views over the holder's two composite collection properties, whose elements the
 * holder owns. Each call builds a fresh view, and with create false a missing collection gives
 * null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The columns and properties an artifact shows ("ColumnHolder" element): its "properties"
 * (ColumnProperty elements) and "columns" (ColumnItem elements).
 */
public class ColumnHolder extends NamedModelElement
{
    public ColumnHolder(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The properties; with create, an empty list is made when there is none. */
    public ColumnProperties getProperties(boolean create)
    {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("properties", create);
        return items == null ? null : new ColumnProperties(items);
    }

    /** The columns; with create, an empty list is made when there is none. */
    public ColumnList getColumns(boolean create)
    {
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("columns", create);
        return items == null ? null : new ColumnList(items);
    }
}
