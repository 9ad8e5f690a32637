/*
 * Three-level comparison: the group's position in ColumnGroups.ALL_GROUPS, then the category name,
 * then the title.
 */
package app.columns;

import java.util.Comparator;

import app.datatable.SettingSorter;

/**
 * Orders columns by group, in the order of ColumnGroups.ALL_GROUPS (other groups, such as a
 * stereotype's, after those and by name), then by title ignoring case.
 */
public class ColumnComparator implements Comparator<ColumnDefinition> {

    public int compare(ColumnDefinition first, ColumnDefinition second) {
        int result = Integer.compare(groupIndex(first.getCategory()), groupIndex(second.getCategory()));
        // Two categories outside ALL_GROUPS share the index ALL_GROUPS.length, so they are ordered
        // here by name, "alpha" before "Beta"; a null category ties with any other at this step.
        if (result == 0 && first.getCategory() != null && second.getCategory() != null) {
            result = first.getCategory().compareToIgnoreCase(second.getCategory());
        }
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(titleOf(first), titleOf(second));
        }
        return result;
    }

    private static int groupIndex(String category) {
        for (int index = 0; index < ColumnGroups.ALL_GROUPS.length; index++) {
            if (SettingSorter.sameText(ColumnGroups.ALL_GROUPS[index], category)) {
                return index;
            }
        }
        // Unknown and null categories land after every known group.
        return ColumnGroups.ALL_GROUPS.length;
    }

    private static String titleOf(ColumnDefinition column) {
        String title = column.getDefaultTitle();
        // A missing title sorts as empty text, before any other title.
        return title == null ? "" : title;
    }
}
