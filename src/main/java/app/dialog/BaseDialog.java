/*
 * A panel that becomes the content pane of a new modal JDialog on every showDialog. Control blocks
 * in setVisible until closeDialog disposes that window, and the result field, reset to -1 at each
 * show, carries the outcome back. Button handlers set the result before closing, and the OK
 * button, if there is one, becomes the window's default button, so Enter triggers it.
 */
package app.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.i18n.Messages;

/**
 * The content of a modal dialog: a panel with a title, a size and a result. showDialog shows it
 * and answers the result that was set before it closed (-1 when none was). Made with a content
 * component, it adds OK and Cancel buttons below it: OK calls onOk, which by default sets result
 * 0 and closes; Cancel closes.
 */
public class BaseDialog extends JPanel {
	private String title;
	private Dimension size;
	/**
	 * -1 means the dialog closed without a result, for example through the window's close box.
	 */
	private int result = -1;
	/**
	 * The window of the current or last show; it is null before the first show, so closeDialog
	 * then does nothing.
	 */
	private JDialog dialog;
	private JButton okButton;
	private JButton cancelButton;

	public BaseDialog() {
		super(new BorderLayout());
	}

	public BaseDialog(String title, Component content) {
		this();
		this.title = title;
		JButton ok = new JButton(Messages.get("OK"));
		ok.addActionListener(e -> onOk());
		JButton cancel = new JButton(Messages.get("Cancel"));
		cancel.addActionListener(e -> closeDialog());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(content, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setOkButton(ok);
		setCancelButton(cancel);
	}

	/**
	 * What OK does: sets result 0 and closes.
	 */
	protected void onOk() {
		setResult(0);
		closeDialog();
	}

	/**
	 * Builds the content before the dialog is shown; a plain dialog has it from its constructor.
	 */
	public void initialize() {
	}

	/**
	 * Shows the dialog over parent (its window) and waits until it closes.
	 */
	public int showDialog(Component parent) {
		// Reset so that a result from an earlier show is not answered again.
		result = -1;
		// A parent that is itself a window owns the dialog directly; any other component lends its
		// enclosing window.
		Window owner = parent == null ? null
				: parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		// The default modality makes setVisible(true) block until the dialog is disposed.
		dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
		dialog.setContentPane(this);
		if (okButton != null)
			dialog.getRootPane().setDefaultButton(okButton);
		// A size set by setDialogSize wins; otherwise pack fits the window to the preferred sizes.
		if (size != null)
			dialog.setSize(size);
		else
			dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		// Reached only after the window has closed, so this is whatever setResult stored in the
		// meantime.
		return result;
	}

	public void closeDialog() {
		if (dialog != null)
			dialog.dispose();
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	public String getDialogTitle() {
		return title;
	}

	public void setDialogTitle(String title) {
		this.title = title;
		// Updates a window that is already showing; otherwise the title is used at the next show.
		if (dialog != null)
			dialog.setTitle(title);
	}

	public void setDialogSize(int width, int height) {
		this.size = new Dimension(width, height);
	}

	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * The button that confirms the dialog (the default button).
	 */
	public void setOkButton(JButton okButton) {
		this.okButton = okButton;
	}

	/**
	 * The dialog's main button (the default button); the content places it.
	 */
	public void addPrimaryButton(JButton button) {
		// Only records the button for default-button use; it is not added to any panel.
		setOkButton(button);
	}

	public JButton getPrimaryButton() {
		return okButton;
	}

	/**
	 * The dialog's other button, which closes it unconfirmed; the content places it.
	 */
	public void addSecondaryButton(JButton button) {
		setCancelButton(button);
	}

	/**
	 * The button that closes the dialog unconfirmed.
	 */
	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
}
