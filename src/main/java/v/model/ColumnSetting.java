package v.model;

/**
 * A named set of columns a table view can show.
 */
public class ColumnSetting
{
}
