/*
 * Typed access to the stored properties of a data table column's field. Each accessor reads or
 * writes one named model property through the inherited property methods, and the referenced
 * table's queries come back wrapped in a DataTableQuerySet.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The field a data table column shows ("DataTableProperty"): its name, its field type code (0
 * multi-line text, 2 date, 3 time, 4 and 5 text, 6 element reference, 9 boolean...), format and
 * description.
 */
public class DataTableProperty extends NamedModelElement
{
    public DataTableProperty(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public int getFieldType()
    {
        return getModelPropertyAsInt("fieldType");
    }

    /**
     * Writes the same fieldType property that getFieldType reads.
     */
    public void setType(int type)
    {
        setModelPropertyAsInt("fieldType", type);
    }

    public String getFormat()
    {
        return getModelPropertyAsString("format");
    }

    public void setFormat(String format)
    {
        setModelPropertyAsString("format", format);
    }

    public String getDescription()
    {
        return getModelPropertyAsString("description");
    }

    public void setDescription(String description)
    {
        setModelPropertyAsString("description", description);
    }

    /** Whether an element reference field holds several elements. */
    public boolean isMultiple()
    {
        return getModelPropertyAsBoolean("multiple");
    }

    /** Whether an element reference field holds several elements. */
    public void setMultiple(boolean multiple)
    {
        setModelPropertyAsBoolean("multiple", multiple);
    }

    /** Same as getReferencedTable. */
    public DataTableQuerySet getQueries(boolean create)
    {
        return getReferencedTable(create);
    }

    /** The queries of the table whose rows a reference field refers to. */
    public DataTableQuerySet getReferencedTable(boolean create)
    {
        // With create false a missing collection gives null; each call wraps the stored collection
        // in a new DataTableQuerySet.
        MetaElementCollection items = getModelPropertyAsCompositeMetaModelElementCollection("referencedTable", create);
        return items == null ? null : new DataTableQuerySet(items);
    }
}
