/*
 * Pre-export checks for files and folders that optionally show an error dialog over a parent
 * component and report the result as a boolean. Two of the checks create missing folders as a side
 * effect.
 */
package app.files;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import app.i18n.Messages;

/**
 * Checks that a file can be written or a folder used before an export, telling the user when not.
 */
public final class FileChecks {

	/** Kind of {@link #canUseFolder}: the path is a folder. */
	public static final int DIRECTORY = 1;

	private FileChecks() {
	}

	/**
	 * Whether the file can be written: it is a writable file, or it does not exist and its folder
	 * is writable. When not and showMessage is set, says so over parent.
	 */
	public static boolean canWrite(File file, boolean showMessage, Component parent) {
		// The path is made absolute first, so a bare name such as "out.xml" still has a parent
		// folder to test.
		File folder = file.getAbsoluteFile().getParentFile();
		// An existing path must be a writable regular file; a new one needs a writable existing
		// parent folder. For example, a file that does not exist in a read-only folder fails.
		boolean ok = file.exists() ? file.isFile() && file.canWrite() : folder != null && folder.isDirectory() && folder.canWrite();
		if (!ok && showMessage) {
			JOptionPane.showMessageDialog(parent, Messages.format("Cannot write to {0}.", new String[] { file.getAbsolutePath() }),
					Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
		return ok;
	}

	/** Whether the folder of the file exists or could be created (it is then created). */
	public static boolean canCreateParent(File file, boolean showMessage, Component parent) {
		File folder = file.getAbsoluteFile().getParentFile();
		// mkdirs may create several levels at once; a path without a parent, such as a root,
		// fails.
		boolean ok = folder != null && (folder.isDirectory() || folder.mkdirs());
		if (!ok && showMessage) {
			// String.valueOf prints "null" when there is no folder, rather than failing.
			JOptionPane.showMessageDialog(parent, Messages.format("Cannot create the folder {0}.", new String[] { String.valueOf(folder) }),
					Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
		return ok;
	}

	/**
	 * Whether the folder can be written into; a missing folder is created. When not and
	 * showMessage is set, says so over parent.
	 */
	public static boolean canUseFolder(File folder, boolean showMessage, Component parent, int kind) {
		// A missing folder is created before the write test; if creation fails, canWrite is never
		// asked.
		boolean ok = (folder.isDirectory() || folder.mkdirs()) && folder.canWrite();
		if (!ok && showMessage) {
			JOptionPane.showMessageDialog(parent, Messages.format("Cannot write to {0}.", new String[] { folder.getAbsolutePath() }),
					Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
		return ok;
	}
}
