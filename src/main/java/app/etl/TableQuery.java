/*
 * Immutable description of how a model type's table opens, with public final fields that callers
 * read directly. id and tabIndex are boxed, so either may be null.
 */
package app.etl;

import app.style.TableStyle;

/**
 * How a table of one model type opens: whether it is a generic model's table, the query id, the
 * version tags, the tab (page) index and the table style.
 */
public class TableQuery {
    public final boolean generic;

    public final Integer id;

    public final String tags;

    public final Integer tabIndex;

    public final TableStyle style;

    public TableQuery(boolean generic, Integer id, String tags, Integer tabIndex, TableStyle style) {
        this.generic = generic;
        this.id = id;
        this.tags = tags;
        this.tabIndex = tabIndex;
        this.style = style;
    }
}
