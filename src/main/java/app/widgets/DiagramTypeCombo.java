/*
 * A combo box whose items are diagram type strings, displayed through a localized model built for
 * the default locale's language and the given scope.
 */
package app.widgets;

import java.util.Locale;

import javax.swing.JComboBox;

import app.combo.LocalizedComboBoxModel;
import app.model.ModelRepository;
import v.types.DiagramScope;

/**
 * A combo box of diagram types, shown by their display names.
 */
public class DiagramTypeCombo extends JComboBox {

	public DiagramTypeCombo(ModelRepository project, DiagramScope scope, String[] types) {
		// The model gets the default locale's language code, such as "de", at construction.
		super(new LocalizedComboBoxModel(Locale.getDefault().getLanguage(), scope));
		((LocalizedComboBoxModel) getModel()).setItems(types);
	}

	/** The diagram type selected, or null. */
	public String getSelectedType() {
		// The items are the type strings themselves, so the cast holds; the result is null when
		// nothing is selected.
		return (String) getSelectedItem();
	}
}
