/*
 * Selects all text in a ComboEditor's field each time it gains focus, so typing replaces the
 * entry; losing focus does nothing.
 */
package app.combo;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

class ComboEditorFocusListener implements FocusListener {

	final ComboEditor owner;

	ComboEditorFocusListener(ComboEditor owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent e) {
		((JTextField) owner.getEditorComponent()).selectAll();
	}

	@Override
	public void focusLost(FocusEvent e) {
	}
}
