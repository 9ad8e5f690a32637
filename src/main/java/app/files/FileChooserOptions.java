/*
 * Bundles the arguments of FileDialogs.chooseFile(FileChooserOptions) in one object.
 */
package app.files;

import java.awt.Component;

import javax.swing.filechooser.FileFilter;

/**
 * What a file dialog shows: its parent, the starting path, the selection mode, the filters and
 * the dialog type ({@link FileDialogs#SAVE} or 0 to open), and what to do when the chosen file
 * exists.
 */
public class FileChooserOptions {
	public final Component parent;
	public final String path;
	public final int selectionMode;
	public final FileFilter[] filters;
	/**
	 * SAVE shows a save dialog; any other value shows an open dialog.
	 */
	public final int dialogType;
	/**
	 * Optional and settable after construction; null leaves the chooser's default title.
	 */
	public String title;
	/**
	 * Null means a chosen file is returned without any overwrite check.
	 */
	public OverwritePolicy overwritePolicy;

	public FileChooserOptions(Component parent, String path, int selectionMode, FileFilter[] filters, int dialogType) {
		this.parent = parent;
		this.path = path;
		this.selectionMode = selectionMode;
		this.filters = filters;
		this.dialogType = dialogType;
	}
}
