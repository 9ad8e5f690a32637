/*
 * Keeps the condition editor's value suggestions current: every document event, whether insert,
 * remove or attribute change, goes through refresh. ConditionEditor registers this listener only
 * on the property name field.
 */
package ui.filter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Provides update for the element select field.
 * 
 */

class DocumentChangeListener implements DocumentListener {

	final ConditionEditor owner;

	DocumentChangeListener(ConditionEditor owner) {
		this.owner = owner;
	}

	public void insertUpdate(DocumentEvent e) {
		refresh();
	}

	public void removeUpdate(DocumentEvent e) {
		refresh();
	}

	public void changedUpdate(DocumentEvent e) {
		refresh();
	}

	private void refresh() {
		owner.updateSuggestions();
	}

}
