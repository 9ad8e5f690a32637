package app.combo;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import app.model.ModelRepository;
import v.types.DiagramScope;

/**
 * The type choosers of the application's "Browser" menu: an element-type or a diagram-type combo
 * with auto-completion over the types the project has, then the number of its elements of the
 * chosen type.
 */
public final class ComboJobs {
	private ComboJobs() {
	}

	/** Chooses an element type of the project, typing completes the name. */
	public static void chooseElementType(Component parent, ModelRepository project) {
		JComboBox comboBox = new JComboBox(new FilterComboModel(Locale.getDefault().getLanguage(), DiagramScope.InProject));
		comboBox.setEditable(true);
		comboBox.setEditor(new ComboEditor(comboBox));
		CompletionListener.install(comboBox, project);
		((FilterComboModel) comboBox.getModel()).setItems(new String[] { FilterComboModel.MORE_ITEM });
		showCount(parent, project, comboBox, "Element Type");
	}

	/** Chooses a diagram type of the project, typing completes the name. */
	public static void chooseDiagramType(Component parent, ModelRepository project) {
		JComboBox comboBox = new JComboBox(new LocalizedComboBoxModel(Locale.getDefault().getLanguage(), DiagramScope.InProject));
		comboBox.setEditable(true);
		comboBox.setEditor(new PrefixComboEditor(comboBox));
		DiagramTypeCompleter.install(comboBox, project);
		((LocalizedComboBoxModel) comboBox.getModel()).setItems(new String[] { LocalizedComboBoxModel.MORE_ITEM });
		showCount(parent, project, comboBox, "Diagram Type");
	}

	private static void showCount(Component parent, ModelRepository project, JComboBox comboBox, String title) {
		comboBox.setSelectedItem(null);
		if (JOptionPane.showConfirmDialog(parent, comboBox, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		Object type = comboBox.getEditor().getItem();
		if (type == null || type.toString().length() == 0 || FilterComboModel.MORE_ITEM.equals(type)) {
			return;
		}
		int count = project.getTypeRegistry().getTypeInfo(type.toString()).getCount();
		JOptionPane.showMessageDialog(parent, count + " element(s) of type " + type + " in the project.", title, JOptionPane.INFORMATION_MESSAGE);
	}
}
