/*
 * Static equality helpers for element references and table columns: elements are matched by id,
 * columns by name.
 */
package app.datatable;

/**
 * Compares element references: an id and its resolved element are the same element.
 */
public class ElementMatcher {
    /** True when both are null, or both stand for the element of one id. */
    public static boolean isSame(MetaModelID a, MetaModelID b) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        // Distinct objects match only on equal non-null ids: two references with id "e1" match,
        // two with null ids do not.
        return a.getId() != null && a.getId().equals(b.getId());
    }

    /** Like isSame, but two nulls do not match. */
    public static boolean matches(MetaModelID a, MetaModelID b) {
        return a != null && b != null && isSame(a, b);
    }

    /** Whether the two columns are the same column (same element, or same name). */
    public static boolean matchesColumn(EtlTableDiagramColumn column, app.column.Column other) {
        // column must not be null unless other is the same reference, since its name is read; the
        // name comparison is left to SettingSorter.sameText.
        return column == other || (other != null && SettingSorter.sameText(column.getName(), other.getName()));
    }

    /** Whether the two sort columns sort by the same column in the same direction. */
    public static boolean matchesSortColumn(SortColumnInfo column, SortColumnInfo other) {
        return column == other || (other != null && SettingSorter.sameText(column.getName(), other.getName())
                && column.isAscending() == other.isAscending());
    }
}
