package app.combo;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import app.excel.ContextUtil;

/**
 * Combo box editor that shows the items of a FilterComboModel under their localized names.
 */
public class ComboEditor extends BasicComboBoxEditor {
	private boolean locked = false;
	private FilterComboModel model;

	private Object item;

	/**
	 * Copies the border and preferred size of the combo's current editor. The combo's model must
	 * already be a FilterComboModel, or the cast throws ClassCastException.
	 */
	public ComboEditor(JComboBox comboBox) {
		Component component = comboBox.getEditor().getEditorComponent();
		if (component instanceof JComponent) {
			JComponent jc = (JComponent) component;
			editor.setBorder(jc.getBorder());
		}
		if (component != null) {
			editor.setPreferredSize(component.getPreferredSize());
		}
		model = (FilterComboModel) comboBox.getModel();
		editor.addFocusListener(new ComboEditorFocusListener(this));
	}

	@Override
	public Component getEditorComponent() {
		return super.getEditorComponent();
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

	@Override
	public void setItem(Object anObject) {
		// While completion holds the lock, selection changes must not overwrite the typed text.
		if (locked) {
			return;
		}
		// Strings and null go through the localized-name lookup; other objects use toString.
		String name = (anObject instanceof String || anObject == null) ? ContextUtil.localizedName((String) anObject, model.language) : anObject.toString();
		this.item = anObject;
		editor.setText(name);
	}

	@Override
	public Object getItem() {
		if (model.getSize() > 0) {
			// Edited text is translated back to its real name when the model knows it; otherwise
			// the last item set is returned.
			String displayValue = model.toValue(editor.getText());
			if (displayValue != null) {
				return displayValue;
			}
		}
		return item;
	}
}
