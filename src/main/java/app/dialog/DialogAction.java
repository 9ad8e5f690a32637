/*
 * An immutable label holder; ModalDialogBase translates the label and matches its own action
 * constants by identity.
 */
package app.dialog;

/**
 * A button a dialog offers under its content, by its label.
 */
public class DialogAction {
	private final String label;

	public DialogAction(String label) {
		this.label = label;
	}

	/** The label of the button, untranslated. */
	public String getLabel() {
		return this.label;
	}
}
