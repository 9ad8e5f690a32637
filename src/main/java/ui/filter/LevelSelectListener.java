/*
 * Menu item listener bound to one level entry when the item is made.
 */
package ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.columns.ColumnDefinition;

/**
 * Puts the chosen level ("Level n") into the panel's text field.
 */
class LevelSelectListener implements ActionListener {

	final ValueEditorPanel owner;
	final ColumnDefinition level;

	LevelSelectListener(ValueEditorPanel owner, ColumnDefinition level) {
		this.owner = owner;
		this.level = level;
	}

	public void actionPerformed(ActionEvent e) {
		// The whole text is replaced by the level's default title, unlike typed keys, which
		// replace only the selection; the focus then goes back to the field so typing can
		// continue.
		this.owner.textField.setText(this.level.getDefaultTitle());
		this.owner.textField.requestFocus();
	}
}
