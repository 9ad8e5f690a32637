/*
 * Sort column of an ETL table, whose direction is stored inverted, as a descending flag.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A column an ETL table sorts by ("SortColumnInfo"): the column's name and the direction.
 */
public class SortColumnInfo extends NamedModelElement
{
    public SortColumnInfo(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /**
     * A stored descending of false reads as ascending here.
     */
    public boolean isAscending()
    {
        return !getModelPropertyAsBoolean("descending");
    }

    /**
     * Stores the negation, so setAscending(true) writes descending=false.
     */
    public void setAscending(boolean ascending)
    {
        setModelPropertyAsBoolean("descending", !ascending);
    }
}
