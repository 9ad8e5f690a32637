package app.etl;

/**
 * Base of the default settings of a kind of table.
 */
public class BaseDefaults {
}
