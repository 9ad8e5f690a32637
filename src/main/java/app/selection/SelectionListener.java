/*
 * Receives both calls of a selection change; DefaultSelectionModel calls deselected before
 * selected on each listener.
 */
package app.selection;

/**
 * Told when an item of a selection model is selected or deselected.
 */
public interface SelectionListener<T> {

	void selected(T item);

	void deselected(T item);
}
