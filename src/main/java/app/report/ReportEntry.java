/*
 * Report-kind handle whose name comes from its definition. Each getTable call builds a new
 * ReportTable from the definition's name and alias.
 */
package app.report;

import app.table.TableModel;
import app.tables.ReportTable;

/**
 * A report of a deliverable.
 */
public class ReportEntry extends ReportHandle
{
    public final ReportDefinition definition;

    public ReportEntry(ReportDefinition definition, String part)
    {
        super(part);
        this.definition = definition;
    }

    public String getName()
    {
        return this.definition.getName();
    }

    public TableModel getTable()
    {
        return new ReportTable(this.definition.getName(), this.definition.getAlias());
    }
}
