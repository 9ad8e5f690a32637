/*
 * A named table; ReportTable and ViewTable implement it and also carry an alias.
 */
package app.table;

/**
 * A table a deliverable's report or view shows.
 */
public interface TableModel
{
    String getName();
}
