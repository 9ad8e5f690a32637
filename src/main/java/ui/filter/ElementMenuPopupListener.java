/*
 * Popup listener that returns the keyboard focus to the owning panel whether the property menu
 * closes normally or is cancelled; opening the menu does nothing.
 */
package ui.filter;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Gives the focus back to the panel's text field when the property menu closes.
 */
class ElementMenuPopupListener implements PopupMenuListener {

	final ValueEditorPanel owner;

	ElementMenuPopupListener(ValueEditorPanel owner) {
		this.owner = owner;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		this.owner.requestFocus();
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		this.owner.requestFocus();
	}
}
