package app.datatable;

/**
 * An element shown as a row of a data table; its fields are keyed by column name.
 */
public interface TableRow extends DiagramElement
{
}
