/*
 * Remembers the last id passed to select and forwards it to a selector given at construction.
 */
package app.tracking;

import java.util.function.Consumer;

/**
 * Keeps the id of the element selected in a view, and selects an element of the view by its id.
 */
public class SelectionTracker {

    private final Consumer<String> selector;
    private String selectedId;

    /** selector selects the element of an id in the view. */
    public SelectionTracker(Consumer<String> selector) {
        this.selector = selector;
    }

    /** Selects the element of that id. */
    public void select(String id) {
        // The id is stored before the selector runs, so a selector that reads getSelectedId
        // already sees it; null is stored and passed on as well.
        this.selectedId = id;
        selector.accept(id);
    }

    /** The id selected last, or null. */
    public String getSelectedId() {
        return selectedId;
    }
}
