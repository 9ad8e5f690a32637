/*
 * Menu item listener bound to one property when the item is made; choosing the item passes that
 * same property to the panel's setElementText.
 */
package ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.columns.ColumnDefinition;

/**
 * Puts the chosen property into the panel's text field.
 */
class ElementSelectListener implements ActionListener {

	final ValueEditorPanel owner;
	final ColumnDefinition element;

	ElementSelectListener(ValueEditorPanel owner, ColumnDefinition element) {
		this.owner = owner;
		this.element = element;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.setElementText(this.element);
	}
}
