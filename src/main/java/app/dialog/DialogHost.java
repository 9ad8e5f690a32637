package app.dialog;

import java.awt.Component;

/**
 * Shows a dialog over a parent component and keeps the result it closed with. The dialog brings
 * its own buttons.
 */
public class DialogHost {
	private final Component parent;
	private BaseDialog dialog;
	private int result = -1;

	private DialogHost(Component parent) {
		this.parent = parent;
	}

	/** A host over the parent; the dialog is modal. */
	public static DialogHost create(Component parent, boolean modal, int buttons) {
		return new DialogHost(parent);
	}

	public void setContent(BaseDialog dialog) {
		this.dialog = dialog;
	}

	/** Shows the dialog and waits until it closes; answers its result. */
	public int showDialog() {
		result = dialog.showDialog(parent);
		return result;
	}

	/** The result the dialog closed with; -1 when none was set. */
	public int getResult() {
		return result;
	}
}
