/*
 * Lists the looks a table view can take; DEFAULT is the only one.
 */
package app.style;

/**
 * The look of a table view.
 */
public enum TableStyle
{
    DEFAULT
}
