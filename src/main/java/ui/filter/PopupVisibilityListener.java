/*
 * While an option popup is showing, a key listener is attached to the owner panel. It is detached
 * when the popup hides or is cancelled, so it only takes effect during the popup's life.
 */
package ui.filter;

import java.awt.event.KeyListener;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listen for popups being activated.
 */
class PopupVisibilityListener implements PopupMenuListener {

	final ValueEditorPanel owner;
	private KeyListener keyListener;

	PopupVisibilityListener(ValueEditorPanel owner) {
		this.owner = owner;
		// One listener instance is created up front so that the same object is both added and
		// removed.
		keyListener = new PopupKeyListener(this);
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		owner.addKeyListener(keyListener);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		owner.removeKeyListener(keyListener);
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		owner.removeKeyListener(keyListener);
	}
}
