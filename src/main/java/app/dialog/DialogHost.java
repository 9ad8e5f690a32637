/*
 * Holds a BaseDialog together with an optional title and size, pushes them onto the dialog just
 * before showing it, and records the result the dialog answered. setContent or attach must come
 * before showDialog, which needs a dialog. setDialog sets the dialog and shows it in one step.
 */
package app.dialog;

import java.awt.Component;

/**
 * Shows a dialog over a parent component and keeps the result it closed with. The dialog brings
 * its own buttons.
 */
public class DialogHost {
	private final Component parent;
	private BaseDialog dialog;
	/**
	 * Stays -1 until a show finishes.
	 */
	private int result = -1;
	private int buttonMode;
	private String title;
	private java.awt.Dimension size;

	private DialogHost(Component parent) {
		this.parent = parent;
	}

	/** A host over the parent; the dialog is modal. */
	public static DialogHost create(Component parent, boolean modal, int buttons) {
		return new DialogHost(parent);
	}

	/** A modal host over the parent whose dialog brings its own buttons. */
	public static DialogHost create(Component parent, boolean modal) {
		return new DialogHost(parent);
	}

	/** The buttons the content offers (2: Yes and No); the content builds them. */
	public void setButtonMode(int buttonMode) {
		this.buttonMode = buttonMode;
	}

	public int getButtonMode() {
		return buttonMode;
	}

	public void setDialogTitle(String title) {
		this.title = title;
	}

	public void setDialogSize(int width, int height) {
		this.size = new java.awt.Dimension(width, height);
	}

	public void setContent(BaseDialog dialog) {
		this.dialog = dialog;
	}

	/** Shows the dialog and waits until it closes; answers its result. */
	public int showDialog() {
		// A title and size set here override the dialog's own on each show; any left unset keep
		// the dialog's values.
		if (title != null)
			dialog.setDialogTitle(title);
		if (size != null)
			dialog.setDialogSize(size.width, size.height);
		// Blocks until the dialog closes.
		result = dialog.showDialog(parent);
		return result;
	}

	/** Shows the dialog modally, as showDialog. */
	public int showModal() {
		return showDialog();
	}

	/** The result the dialog closed with; -1 when none was set. */
	public int getResult() {
		return result;
	}

	/** Shows the dialog over the parent and waits until it closes; getResult answers its result. */
	public void setDialog(BaseDialog dialog) {
		setContent(dialog);
		showDialog();
	}

	/** The dialog the host shows, as setContent. */
	public void attach(BaseDialog dialog) {
		setContent(dialog);
	}
}
