/*
 * Looks up a diagram's page selection by diagram id in a map that the caller supplies.
 */
package app.etl;

import java.util.Map;

/**
 * Finds the page selection kept for a diagram.
 */
public final class PageSelectionFactory {

    private PageSelectionFactory() {
    }

    /** The selection kept for the diagram, or null. */
    public static PageSelection create(String diagramId, Map<String, PageSelection> selections) {
        // A null map, or an id with no entry, gives null.
        return selections == null ? null : selections.get(diagramId);
    }
}
