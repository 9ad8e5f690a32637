/*
 * Static helper that offers the project's ModelClass elements in a combo inside an OK/Cancel
 * dialog and returns the one picked.
 */
package transform.ui;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.ModelClass;
import app.i18n.Messages;
import app.list.ListEntry;
import app.model.ModelRepository;

/**
 * Asks for the target schema of a new setting among the project's schemas.
 */
final class TargetPicker {

	private TargetPicker() {
	}

	/** The schema chosen, or null when there is none or the choice was cancelled. */
	@SuppressWarnings("unchecked")
	static ModelClass chooseTarget(ModelRepository repo, Component parent) {
		DiagramElement[] schemas = repo.findElements("ModelClass");
		if (schemas.length == 0) {
			// When there are no schemas, no dialog is shown at all.
			return null;
		}
		JComboBox<Object> combo = new JComboBox<>(ListEntry.wrap(schemas));
		int answer = JOptionPane.showConfirmDialog(parent, combo, Messages.get("Select Target"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			// Both Cancel and closing the window give null.
			return null;
		}
		// A non-empty combo starts with its first item selected, so the selected item is never
		// null here.
		return (ModelClass) ((ListEntry<DiagramElement>) combo.getSelectedItem()).element;
	}
}
