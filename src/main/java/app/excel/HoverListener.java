/*
 * Switches the cursor of one tracked matrix table or header as Ctrl goes down or up. Attach calls
 * set the tracked component, and detach calls clear it and restore the default cursor. The owning
 * controller decides whether the tracked component has a cell that can be navigated to.
 */
package app.excel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * While the mouse is over a matrix table or header, shows the hand cursor when Ctrl is pressed
 * over an element that Ctrl-click can navigate to, and the default cursor when Ctrl is released.
 */
class HoverListener implements AWTEventListener {
	final TableSyncController owner;
	private Component hovered;

	HoverListener(TableSyncController owner) {
		this.owner = owner;
	}

	void attachTable(JTable table) {
		// Only one component is tracked at a time, and attaching a new one replaces the last.
		hovered = table;
	}

	void detachTable(JTable table) {
		detach(table);
	}

	void attachHeader(JTableHeader header) {
		hovered = header;
	}

	void detachHeader(JTableHeader header) {
		detach(header);
	}

	private void detach(Component c) {
		// A detach for a component other than the tracked one does nothing, so a late exit from
		// the old component cannot clear the new one.
		if (hovered == c) {
			c.setCursor(Cursor.getDefaultCursor());
			hovered = null;
		}
	}

	public void eventDispatched(AWTEvent event) {
		// Events arriving while nothing is tracked, and events for keys other than Ctrl, are
		// ignored.
		if (hovered == null || ((KeyEvent) event).getKeyCode() != KeyEvent.VK_CONTROL) {
			return;
		}
		boolean pressed = event.getID() == KeyEvent.KEY_PRESSED;
		// A press over a cell the controller resolves shows the hand; a release, or a press over
		// nothing navigable, restores the default cursor.
		if (pressed && owner.findCellTarget(hovered) != null) {
			hovered.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			hovered.setCursor(Cursor.getDefaultCursor());
		}
	}
}
