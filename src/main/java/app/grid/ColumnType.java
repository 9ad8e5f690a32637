package app.grid;

/**
 * Columns can display differently dependent on type.
 */
public enum ColumnType
{
    /**
     * The fallback of resolveColumnType when no rule matches.
     */
    normal,
    intSelection,
    stringSelection,
    freeStringSelection,
    date,
    date_readonly,
    color,
    elementRef_readonly,
    compositeElementRefs_readonly,
    customProperty
}
