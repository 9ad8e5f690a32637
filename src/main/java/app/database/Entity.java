package app.database;

/**
 * A row of one of the Ux* tables, as the DAOs read and write it.
 */
public abstract class Entity
{
}
