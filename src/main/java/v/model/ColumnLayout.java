package v.model;

/**
 * The widths and order a table view gives its columns.
 */
public class ColumnLayout
{
}
