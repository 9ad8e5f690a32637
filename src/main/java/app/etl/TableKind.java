/*
 * The two kinds of table view; the constant names are lower case, and valueOf needs that exact
 * case.
 */
package app.etl;

/**
 * The kind of a table view: an ETL table of model elements, or a grid of a diagram's baggage.
 */
public enum TableKind {
    etl,
    baggage
}
