/*
 * Wraps diagram elements so that Swing lists and combo boxes show their names. wrap makes one
 * entry for each element, and find looks up the entry that holds an element in a combo.
 */
package app.list;

import app.datatable.DiagramElement;

/**
 * An element as an item of a list or combo box, shown by its name.
 */
public class ListEntry<T extends DiagramElement> {

	public final T element;

	public ListEntry(T element) {
		this.element = element;
	}

	/** The elements as list items. */
	public static <T extends DiagramElement> Object[] wrap(T[] elements) {
		Object[] entries = new Object[elements.length];
		for (int i = 0; i < elements.length; i++) {
			entries[i] = new ListEntry<T>(elements[i]);
		}
		return entries;
	}

	@Override
	public String toString() {
		return element.getName();
	}

	/** The entry of the combo that holds the element, or null. */
	public static ListEntry<?> find(javax.swing.JComboBox<?> combo, DiagramElement element) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			Object item = combo.getItemAt(i);
			// Compares by identity rather than equals, so only the very element that was wrapped
			// matches.
			if (item instanceof ListEntry && ((ListEntry<?>) item).element == element) {
				return (ListEntry<?>) item;
			}
		}
		return null;
	}
}
