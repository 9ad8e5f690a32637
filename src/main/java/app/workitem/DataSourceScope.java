/*
 * Names the three scopes a work item's data sources can have.
 */
package app.workitem;

/**
 * The scope of the data sources of a work item: just-in-time (Jit), guide-through (Gtd), or
 * one-off (Ooo).
 */
public enum DataSourceScope
{
    Jit, Gtd, Ooo
}
