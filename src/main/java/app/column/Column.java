/*
 * Column contract for ETL tables that adds a name and the relation target that new values take.
 */
package app.column;

import app.datatable.RelationTarget;

/**
 * A column of an ETL table as the table keeps it: its name (the property or role it shows) and,
 * for a relationship column, the relation its new values take.
 */
public interface Column extends v.column.ColumnDefinition
{
    String getName();

    RelationTarget getRelationTarget();
}
