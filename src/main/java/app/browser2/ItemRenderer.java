package app.browser2;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Tells a list or menu how to show one item: its label, its icon, and any last touch to the
 * component that renders it.
 *
 * @param <T> the type of the items shown
 */
public interface ItemRenderer<T> {

	/**
	 * Returns the text shown for the item.
	 */
	String getLabel(T item);

	/**
	 * Returns the icon shown for the item, or null for none.
	 */
	Icon getIcon(T item);

	/**
	 * Adjusts the component that renders the item, after its label and icon are set.
	 */
	void configureRenderer(T item, Component renderer);
}
