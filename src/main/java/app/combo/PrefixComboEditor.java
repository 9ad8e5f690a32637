package app.combo;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import app.excel.ContextUtil;

/**
 * Combo box editor that shows the items of a LocalizedComboBoxModel under their display names.
 */
public class PrefixComboEditor extends BasicComboBoxEditor {
	private boolean locked = false;
	private LocalizedComboBoxModel model;

	private Object item;

	/**
	 * Copies the border and preferred size of the combo's current editor so this editor lays out
	 * the same. The combo's model must already be a LocalizedComboBoxModel, or the cast throws
	 * ClassCastException.
	 */
	public PrefixComboEditor(JComboBox comboBox) {
		Component component = comboBox.getEditor().getEditorComponent();
		if (component instanceof JComponent) {
			JComponent jc = (JComponent) component;
			editor.setBorder(jc.getBorder());
		}
		if (component != null) {
			editor.setPreferredSize(component.getPreferredSize());
		}
		model = (LocalizedComboBoxModel) comboBox.getModel();
		editor.addFocusListener(new EditorFocusListener(this));
	}

	/**
	 * Prevents auto complete from processing further events.
	 */
	public void lock() {
		locked = true;
	}

	/**
	 * Allows auto complete to process events.
	 */
	public void unlock() {
		locked = false;
	}

	/**
	 * @return Returns true while the editor is locked.
	 */
	public boolean isLocked() {
		return locked;
	}

	public void setItem(Object anObject) {
		// While auto-completion holds the lock, selection changes must not overwrite the text
		// being typed.
		if (locked) {
			return;
		}
		// Strings and null are shown through the display-name lookup; other objects use toString.
		String name = (anObject instanceof String || anObject == null) ? ContextUtil.displayName((String) anObject, model.language) : anObject.toString();
		this.item = anObject;
		editor.setText(name);
	}

	public Object getItem() {
		if (model.getSize() > 0) {
			// Maps the edited text back to its real name when the model knows it; otherwise the
			// last item set is returned.
			String displayValue = model.toValue(editor.getText());
			if (displayValue != null) {
				return displayValue;
			}
		}
		return item;
	}
}
