package app.combo;

import javax.swing.Icon;

/**
 * An entry of a combo box or list: the text shown, an optional icon and the object it stands for.
 */
public class ProcessComboItem {
	private final String label;
	private final Icon icon;
	private final Object userObject;

	public ProcessComboItem(String label) {
		this(label, null, null);
	}

	public ProcessComboItem(String label, Icon icon, Object userObject) {
		this.label = label;
		this.icon = icon;
		this.userObject = userObject;
	}

	/** The object this entry stands for, or null. */
	public Object getUserObject() {
		return this.userObject;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
