/*
 * Handle that reuses another handle's name and table but carries its own part. This lets a report
 * or view also appear under a second part's configuration.
 */
package app.report;

import app.table.TableModel;

/**
 * A table shown in a part's configuration: the table of the report or view it comes from.
 */
public class TableEntry extends ReportHandle
{
    private final ReportHandle source;

    public TableEntry(ReportHandle source, String part)
    {
        super(part);
        this.source = source;
    }

    /** The report or view whose table this is. */
    public ReportHandle getSource()
    {
        return this.source;
    }

    public String getName()
    {
        return this.source.getName();
    }

    public TableModel getTable()
    {
        return this.source.getTable();
    }
}
