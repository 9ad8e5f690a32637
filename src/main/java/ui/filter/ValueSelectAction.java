/*
 * Menu item listener that writes its fixed option text into the owner's text field, then gives the
 * field focus back and repaints the panel.
 */
package ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action to set the value
 */
class ValueSelectAction implements ActionListener {

	final String value;
	final ValueEditorPanel owner;

	ValueSelectAction(ValueEditorPanel owner, String value) {
		this.owner = owner;
		this.value = value;
	}

	public void actionPerformed(ActionEvent e) {
		owner.textField.setText(value);
		owner.requestFocus();
		owner.repaint();
	}

}
