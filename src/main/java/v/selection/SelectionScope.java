package v.selection;

/**
 * A part of the project a table view may select its rows from.
 */
public class SelectionScope
{
}
