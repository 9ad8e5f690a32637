/*
 * Reads and writes the column's "typeName" string property, which names the model type of the
 * elements the column shows.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A column of a table view element: the model type whose elements it shows.
 */
public class ColumnItem extends NamedModelElement
{
    public ColumnItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The model type of the column's elements, or null. */
    public String getTypeName()
    {
        return getModelPropertyAsString("typeName");
    }

    public void setTypeName(String typeName)
    {
        setModelPropertyAsString("typeName", typeName);
    }
}
