/*
 * Decides whether a chosen file may be written, asking the user only when confirmation is enabled
 * and the file already exists.
 */
package app.files;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Whether a chosen file that exists may be overwritten: without confirmation always, else when
 * the user agrees.
 */
public class OverwritePolicy {
	private final boolean confirm;

	public OverwritePolicy(boolean confirm) {
		this.confirm = confirm;
	}

	public boolean allows(Component parent, File file) {
		// The checks short-circuit: without confirm, or for a new file, the dialog never appears;
		// otherwise only Yes allows it, and No or closing the dialog refuses.
		return !confirm || !file.exists()
				|| JOptionPane.showConfirmDialog(parent, file.getName() + " already exists. Replace it?", "Save",
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
