package app.database;

/**
 * A row of a link table, identified by its key columns only.
 */
public abstract class Row extends Entity
{
}
