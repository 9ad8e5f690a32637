/*
 * Wraps one JFileChooser as a save dialog: filters, an accessory options panel, the starting
 * folder and property listeners are all passed straight to it. A static history of export paths is
 * shared by every instance.
 */
package app.files;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The save dialog of exports: a file chooser with format filters and an options panel beside it.
 * The paths exported to before are kept for all choosers.
 */
public class ExportFileChooser {

	/**
	 * Static and raw; every chooser and caller shares this one Vector.
	 */
	private static Vector history = new Vector();

	/**
	 * One chooser per instance, so filters and listeners added to it stay on it for reuse.
	 */
	private final JFileChooser chooser = new JFileChooser();

	public static Vector getHistory() {
		// Returns the live Vector, so a caller's changes reach every other user.
		return history;
	}

	public static void setHistory(Vector paths) {
		// Replaces the shared reference; holders of the old Vector keep the old list.
		history = paths;
	}

	public void selectFile(File file) {
		chooser.setSelectedFile(file);
	}

	public void addFilter(FileFilter filter) {
		chooser.addChoosableFileFilter(filter);
	}

	public void setShowAllFilter(boolean show) {
		chooser.setAcceptAllFileFilterUsed(show);
	}

	public void setOptionsPanel(JComponent panel) {
		chooser.setAccessory(panel);
	}

	/** Listens to the chooser's properties, such as JFileChooser.FILE_FILTER_CHANGED_PROPERTY. */
	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		chooser.addPropertyChangeListener(property, listener);
	}

	public void setCurrentFolder(File folder) {
		chooser.setCurrentDirectory(folder);
	}

	public void setFilter(FileFilter filter) {
		chooser.setFileFilter(filter);
	}

	public FileFilter getFilter() {
		return chooser.getFileFilter();
	}

	/** Shows the dialog; 0 when the user chose a file. */
	public int openDialog(Component parent) {
		// Only Approve gives 0; cancel, close and error all give 1.
		return chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION ? 0 : 1;
	}

	public File getChosenFile() {
		return chooser.getSelectedFile();
	}
}
