/*
 * Holds a report table's name, which TableModel requires, and the alias it is shown by. Both are
 * fixed at construction and are not checked for null.
 */
package app.tables;

import app.table.TableModel;

/**
 * The table of a deliverable's report: its name and the alias it is shown by.
 */
public class ReportTable implements TableModel
{
    private final String name;

    private final String alias;

    public ReportTable(String name, String alias)
    {
        this.name = name;
        this.alias = alias;
    }

    public String getName()
    {
        return this.name;
    }

    public String getAlias()
    {
        return this.alias;
    }
}
