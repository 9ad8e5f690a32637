/*
 * Key listener that forwards characters typed while a popup is shown to the text field reached
 * through its owner's owner.
 */
package ui.filter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * While an options popup is shown, typed characters go on into the panel's text field.
 */
class PopupKeyListener extends KeyAdapter {

	final PopupVisibilityListener owner;

	PopupKeyListener(PopupVisibilityListener owner) {
		this.owner = owner;
	}

	public void keyTyped(KeyEvent e) {
		// Control characters such as backspace, enter and escape are skipped, and so is every key
		// when the field is not editable; with "ab" in the field and "b" selected, typing c gives
		// "ac".
		if (this.owner.owner.textField.isEditable() && !Character.isISOControl(e.getKeyChar())) {
			this.owner.owner.textField.replaceSelection(String.valueOf(e.getKeyChar()));
		}
	}
}
