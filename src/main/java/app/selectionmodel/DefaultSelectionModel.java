/*
 * Holds one selected item and notifies listeners when it changes. Listeners live in a
 * CopyOnWriteArrayList, so notification iterates over a snapshot. A listener added during
 * notification is not called for that change.
 */
package app.selectionmodel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.selection.SelectionListener;
import app.selection.SelectionModel;

/**
 * The selection of one item of a view: setting another tells the listeners that the former one
 * was deselected and the new one selected.
 */
public class DefaultSelectionModel<T> implements SelectionModel<T> {

    private final List<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();
    private T selected;

    @Override
    public void addListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    @Override
    public T getSelected() {
        return selected;
    }

    /** Selects the item (null: none). */
    public void setSelected(T item) {
        T former = selected;
        // Compared by identity, so an equal but distinct object still counts as a change and is
        // announced.
        if (former == item)
            return;
        selected = item;
        // Each listener gets both calls before the next is told. Going from A to B calls
        // deselected(A) then selected(B), and going to null calls only deselected.
        for (SelectionListener<T> listener : listeners) {
            if (former != null)
                listener.deselected(former);
            if (item != null)
                listener.selected(item);
        }
    }
}
