/*
 * Shows Swing file choosers with a starting path, filters and a dialog type; the options-based and
 * short overloads all reach the one main chooseFile, and the options overload adds an overwrite
 * check afterwards.
 */
package app.files;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File choosers of the application.
 */
public final class FileDialogs {

	/** Dialog type of {@link #chooseFile}: 0 opens a file, 1 saves one. */
	public static final int SAVE = 1;

	private FileDialogs() {
	}

	/**
	 * Asks for a file, starting at path (a folder, or a file that is then proposed), showing the
	 * filters. Returns the chosen file, or null when the user cancels.
	 */
	public static File chooseFile(Component parent, String path, int selectionMode, FileFilter[] filters,
			int dialogType, String title) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(selectionMode);
		chooser.setDialogTitle(title);
		// An existing folder becomes the starting folder; any other path, including a file not yet
		// existing, is proposed as the selected file.
		if (path != null) {
			File file = new File(path);
			if (file.isDirectory()) {
				chooser.setCurrentDirectory(file);
			} else {
				chooser.setSelectedFile(file);
			}
		}
		if (filters != null) {
			for (FileFilter filter : filters) {
				chooser.addChoosableFileFilter(filter);
			}
			// The first filter is made the active one, so the dialog opens with it rather than
			// with "All Files".
			if (filters.length > 0) {
				chooser.setFileFilter(filters[0]);
			}
		}
		// Any type other than SAVE shows an open dialog.
		int result = dialogType == SAVE ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/**
	 * Asks for a file as the options say; a chosen file that exists is given only when the
	 * options' overwrite policy allows it. Null when the user cancels.
	 */
	public static File chooseFile(FileChooserOptions options) {
		File file = chooseFile(options.parent, options.path, options.selectionMode, options.filters,
				options.dialogType, options.title);
		// A refused overwrite returns null, the same as a cancel, so callers cannot tell the two
		// apart.
		if (file != null && options.overwritePolicy != null && !options.overwritePolicy.allows(options.parent, file)) {
			return null;
		}
		return file;
	}

	/** Asks for a file to save to, starting at path, showing the filters; null when the user cancels. */
	public static File chooseFile(Component parent, String path, int selectionMode, FileFilter[] filters) {
		// The short form always saves and shows no title.
		return chooseFile(parent, path, selectionMode, filters, SAVE, null);
	}

	/** Asks for a folder, starting at path; null when the user cancels. */
	public static File chooseFolder(Component parent, String path) {
		// DIRECTORIES_ONLY with no filters, shown as a save dialog.
		return chooseFile(parent, path, JFileChooser.DIRECTORIES_ONLY, null, SAVE, null);
	}
}
