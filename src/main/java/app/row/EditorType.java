/*
 * Constants selecting which cell editor a custom property's value is edited with.
 */
package app.row;

/**
 * The editor of a custom property's cell.
 */
public enum EditorType
{
    singleline,
    $boolean,
    $enum,
    $date,
    $time,
    /** Not known from the value itself: the grid's registry decides, else a single line. */
    unknownAllowEditing
}
