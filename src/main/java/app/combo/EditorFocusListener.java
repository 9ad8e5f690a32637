/*
 * Selects all text in a PrefixComboEditor's field when it gains focus; losing focus does nothing.
 */
package app.combo;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

class EditorFocusListener implements FocusListener {

	final PrefixComboEditor owner;

	EditorFocusListener(PrefixComboEditor owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent e) {
		((JTextField) owner.getEditorComponent()).selectAll();
	}

	public void focusLost(FocusEvent e) {
	}
}
