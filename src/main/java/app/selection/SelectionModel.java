/*
 * Read side of a selection: listeners can be added and the current item read, while setting the
 * item is left to implementations.
 */
package app.selection;

/**
 * The selected item of a view, telling its listeners when an item is selected or deselected.
 */
public interface SelectionModel<T> {

	void addListener(SelectionListener<T> listener);

	T getSelected();
}
