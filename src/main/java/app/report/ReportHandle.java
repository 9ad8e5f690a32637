/*
 * Base of report, view and table entries. It stores the part name given at construction, which
 * filters match against, and leaves the name and table to subclasses.
 */
package app.report;

import app.table.TableModel;

/**
 * A customisable entry of a deliverable: a report, a view or a table of one, found for a part or
 * an artifact.
 */
public abstract class ReportHandle
{
    private final String part;

    protected ReportHandle(String part)
    {
        this.part = part;
    }

    /** The name of the part the entry belongs to, or null. */
    public String getPart()
    {
        return this.part;
    }

    public abstract String getName();

    /** The table the entry shows. */
    public abstract TableModel getTable();
}
