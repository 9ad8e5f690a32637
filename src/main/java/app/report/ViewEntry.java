/*
 * View-kind counterpart of ReportEntry. Its name comes from the definition, and each getTable call
 * builds a new ViewTable from the name and alias.
 */
package app.report;

import app.table.TableModel;
import app.tables.ViewTable;

/**
 * A view of a deliverable.
 */
public class ViewEntry extends ReportHandle
{
    public final ReportDefinition definition;

    public ViewEntry(ReportDefinition definition, String part)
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
        return new ViewTable(this.definition.getName(), this.definition.getAlias());
    }
}
