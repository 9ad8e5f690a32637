package app.datatable;

/**
 * The view settings an element source hands to its table; a source without its own settings
 * answers null and the table keeps its defaults.
 */
public class ViewConfig
{
}
