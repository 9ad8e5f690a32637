/*
 * Gathers the distinct row types of several data tables or ETL table diagrams into one array.
 */
package app.tables;

import java.util.LinkedHashSet;
import java.util.Set;

import app.datatable.DataTableElement;
import app.datatable.EtlTableDiagram;
import v.modelfilter.ModelFilter;

/**
 * The model types that data tables and ETL table diagrams list.
 */
public final class TableTypes
{
    private TableTypes()
    {
    }

    /** The row types of the data tables, each once. */
    public static ModelFilter[] collectTableTypes(DataTableElement[] tables)
    {
        // A LinkedHashSet drops duplicates by equals and keeps first-seen order: tables listing
        // [A, B] and [B, C] give [A, B, C]. An empty input array gives an empty result.
        Set<ModelFilter> types = new LinkedHashSet<ModelFilter>();
        for (DataTableElement table : tables) {
            for (ModelFilter type : table.getParameters()) {
                types.add(type);
            }
        }
        return types.toArray(new ModelFilter[types.size()]);
    }

    /** The row types of the ETL table diagrams, each once. */
    public static ModelFilter[] collectDiagramTypes(EtlTableDiagram[] diagrams)
    {
        Set<ModelFilter> types = new LinkedHashSet<ModelFilter>();
        for (EtlTableDiagram diagram : diagrams) {
            for (ModelFilter type : diagram.getParameterTypes()) {
                types.add(type);
            }
        }
        return types.toArray(new ModelFilter[types.size()]);
    }
}
