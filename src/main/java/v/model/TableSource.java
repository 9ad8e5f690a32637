package v.model;

/**
 * Where a table view's rows come from when it is not a model query.
 */
public class TableSource
{
}
