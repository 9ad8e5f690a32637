/*
 * When a condition text field gains focus, its caret and selection are made visible and its parent
 * scrolls so the field's bounds can be seen. Losing focus does nothing.
 */
package ui.filter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.Caret;

/**
 * Provides focus and caret scrolling functions for the condition fields.
 */
class FocusCaretHandler implements FocusListener {

	final ConditionEditor owner;

	FocusCaretHandler(ConditionEditor owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent event) {
		// The cast assumes the listener is registered only on JTextFields, as ConditionEditor does
		// for its three fields.
		JTextField component = (JTextField) event.getComponent();
		Caret caret = component.getCaret();
		if (caret != null) {
			caret.setVisible(true);
			caret.setSelectionVisible(true);
		}
		if (component.getParent() instanceof JComponent) {
			((JComponent) component.getParent()).scrollRectToVisible(component.getBounds());
		}
	}

	public void focusLost(FocusEvent e) {
	}

}
