/*
 * Builds Swing file-chooser filters that accept folders and files by extension, with descriptions
 * taken from Messages.get.
 */
package app.support;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * File filters of the file choosers, by extension.
 */
public final class FileFilters {

	private FileFilters() {
	}

	/** Excel workbooks (*.xls). */
	public static FileFilter excelFilter() {
		return byExtension(".xls", Messages.get("Excel Workbook (*.xls)"));
	}

	/** Process data files (*.dat). */
	public static FileFilter dataFileFilter() {
		return byExtension(".dat", Messages.get("Process Data File (*.dat)"));
	}

	private static FileFilter byExtension(final String extension, final String description) {
		return new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Folders are accepted so the user can move through them. The name is lower-cased,
				// so REPORT.XLS matches .xls too. Only the end of the name is checked, so a file
				// named just .xls also passes.
				return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
			}

			@Override
			public String getDescription() {
				return description;
			}
		};
	}

	/** Deliverable files (*.docx). */
	public static FileFilter deliverableFilter() {
		return byExtension(".zip", Messages.get("Deliverable (*.zip)"));
	}
}
