package app.excel;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import app.cells.Cell;
import app.config.AppDirectories;
import app.datatable.ColumnElement;
import app.ui.Dialogs;
import app.etl.Diagram;
import app.files.FileDialogs;
import app.i18n.Localizer;
import app.i18n.Messages;
import app.icons.IconProvider;
import app.scope.Scope;
import app.spreadsheet.Sheets;
import app.support.ErrorLogger;
import app.support.FileFilters;

/**
 * Exports a two-dimensional array of cells to an .xls file. Subclasses supply the header rows
 * through fillHeader and the text of each value through formatCell.
 */
public abstract class TableExporter<T extends Cell> {

	private static final int ROWS_PER_PAGE = 256;

	/**
	 * Current export path. We want to reuse last export path.
	 */
	private static String lastExportPath = null;

	/**
	 * Exports {@link Diagram} and its cell values to Excel and saves the
	 * file.
	 * 
	 * @param comp
	 * @param diagram
	 * @param values
	 * @param rowElements
	 * @param rowLabels
	 * @param rowScope
	 * @param columnElements
	 * @param columnLabels
	 * @param columnScope
	 */
	public void export(Component comp, Diagram diagram, T[][] values,
			String[] rowElements, ColumnElement[] rowLabels, int rowScope,
			String[] columnElements, ColumnElement[] columnLabels,
			int columnScope) {

		// The path is static, so all exporters share it. The first export falls back to the
		// configured export directory.
		if (lastExportPath == null) {
			lastExportPath = AppDirectories.getInstance().getExportDirectory();
		}

		String currentPath = lastExportPath;
		File cdir = new File(currentPath);
		// A default file name is proposed only when the path is a directory. After the first
		// export the path is the previous file, so the dialog opens on that file.
		if (cdir.isDirectory()) {
			// ':', '<', '>', '/', '|', '\', '"', '?', '*'
			char[] invfile = { ':', '<', '>', '/', '|', '\\', '"', '?', '*' };
			// Characters not allowed in file names become '_' and newlines become spaces, so a
			// diagram named "A/B:C" is proposed as "A_B_C.xls".
			String fileName = diagram.getName();
			for (int i = 0; i < invfile.length; i++) {
				fileName = fileName.replace(invfile[i], '_');
			}
			fileName = fileName.replace('\n', ' ');
			File defaultFile = new File(currentPath, fileName + ".xls");
			currentPath = defaultFile.getAbsolutePath();
		}

		File outFile = FileDialogs.chooseFile(comp, currentPath,
				JFileChooser.FILES_ONLY, new FileFilter[] { FileFilters.excelFilter() },
				1, Messages.get("Export Excel"));
		if (outFile == null) {
			return;
		}
		String name = outFile.getName();
		// The check ignores case, so "Report.XLS" is kept as is and "Report" becomes "Report.xls".
		if (!name.toLowerCase().endsWith(".xls")) {
			outFile = new File(outFile.getParent(), name + ".xls");
		}

		boolean writeFile = true;
		// The overwrite prompt runs after the extension is added, so it checks the file that will
		// actually be written.
		if (outFile.exists()) {
			Localizer logger = Localizer.getInstance();
			String dmsg = logger.format(
					"'{0}' already exists.\nDo you want to replace it?",
					new String[] { outFile.getAbsolutePath() });
			int ret = Dialogs.confirm(comp, dmsg, logger.translate("Overwrite"),
					JOptionPane.YES_NO_OPTION);
			writeFile = JOptionPane.YES_OPTION == ret;
		}
		if (!writeFile) {
			return;
		}

		// The path is remembered only after the user confirms. Cancelling keeps the previous path.
		lastExportPath = outFile.getAbsolutePath();

		boolean writeOk = false;
		File tmpFile = null;
		// The workbook goes to a temp file and is copied over the target only if writing
		// succeeded, so a failed write leaves an existing target untouched.
		try {
			tmpFile = File.createTempFile("vpmee", ".xls");
			tmpFile.deleteOnExit();

			writeOk = writeWorkbook(comp, diagram, values, rowElements,
					rowLabels, rowScope, columnElements, columnLabels,
					columnScope, tmpFile);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			showExportError(comp, ex);
		}
		// When writing threw, writeOk stays false and the temp file is left to deleteOnExit.
		if (writeOk) {
			try {
				copyFile(tmpFile, outFile);

				Dialogs.showMessage(comp, Messages.get("Export completed"));

			} catch (IOException ex) {
				ErrorLogger.log(ex);
				showExportError(comp, ex);
			}
			// The temp file is deleted even when the copy failed.
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}

	/**
	 * Shows error dialog when exporting to Excel.
	 * 
	 * @param comp
	 * @param ex
	 */
	private void showExportError(Component comp, Exception ex) {
		Localizer logger = Localizer.getInstance();
		Dialogs.showMessage(comp,
				logger.translate("Export Fail: " + ex.getMessage()),
				logger.translate("Error"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Writes data to the workbook stored in the given file.
	 * 
	 * @throws IOException
	 */
	private boolean writeWorkbook(Component p, Diagram diagram,
			T[][] columnCaptions, String[] rowElements,
			ColumnElement[] rowLabels, int rowLabelScope,
			String[] columnElements, ColumnElement[] columnLabels,
			int columnScope, File destFile) throws IOException,
			jxl.write.WriteException {

		// Header rows come first so that the counter reaches the caption row before the value
		// area.
		WriterPair writerPair = createWriterPair();
		jxl.write.WritableWorkbook w = jxl.Workbook.createWorkbook(destFile);
		jxl.write.WritableSheet s = Sheets.createSheet(w, diagram
				.getName(), 0);

		RowCounter rc = new RowCounter();
		fillHeader(s, rc);
		// This index follows the last header row only if fillHeader called rc.next() once per row
		// it wrote.
		int rowHeaderIndex = rc.next();
		PagedSheetWriter paginator = new PagedSheetWriter(w, columnLabels,
				rowHeaderIndex, writerPair);

		// The corner caption, e.g. columnScope 2, columns {A, B}, rowScope 1, rows {C} gives "(2)
		// A, B \ (1) C". The Java "\\" writes one backslash.
		String cl = "(" + columnScope + ") " + joinNames(columnElements) + " \\ " + "("
		+ rowLabelScope + ") " + joinNames(rowElements);
		writeCell(s, 0, rowHeaderIndex, cl, writerPair.getPrimary());
		writeNameRow(s, rowHeaderIndex, columnLabels, writerPair);


		// Row labels go through the paginator so each lands on the same page sheet as its values.
		writeRowLabels(paginator, rowHeaderIndex, rowLabels, writerPair);

		// rowStart is rowHeaderIndex + 1, the same offset writeNameRow uses. So values[i][j] sits
		// at (i + 1, rowStart + j), in line with row label i and column label j.
		int rowStart = rc.next();
		int i = -1;
		for (T[] rxx : columnCaptions) {
			i++;
			int j = -1;
			for (T value : rxx) {
				j++;
				writeCellAt(paginator, i + 1, rowStart + j, formatCell(value), writerPair.getSecondary());
			}
		}

		// Update heights of the all sheets
		int numSheets = w.getNumberOfSheets();
		for (int sheetIndex = 0; sheetIndex < numSheets; sheetIndex++) {
			jxl.write.WritableSheet sheet = w.getSheet(sheetIndex);
			applyRowHeights(sheet);
		}

		w.write();
		w.close();

		// Failures surface as exceptions; this method never returns false.
		return true;
	}

	/**
	 * Must call rc.next() once for every row written.
	 */
	protected abstract void fillHeader(jxl.write.WritableSheet s, RowCounter rc);

	/**
	 * Returning null leaves the cell out entirely.
	 */
	protected abstract String formatCell(T cell);

	/**
	 * Writes the names of the given elements.
	 *
	 * @param s2 output sheet
	 * @param rowHeaderIndex
	 * @param columns
	 * @param writerPair
	 */
	final static void writeNameRow(jxl.write.WritableSheet s2, int rowHeaderIndex, ColumnElement[] columns, WriterPair writerPair) {
		// Column labels go at first coordinate 0. Page sheets repeat this row through
		// PagedSheetWriter.
		int i = -1;
		for (ColumnElement col : columns) {
			i++;
			writeCell(s2, 0, rowHeaderIndex + i + 1, ContextUtil
					.getLabel(col), writerPair.getPrimary());
		}
	}

	/**
	 * Writes labels of rows.
	 * 
	 * @param writers a class to abstract the details of selecting a sheet and a
	 *                row number of a specified <i>logical</i> row.
	 * @param dy
	 * @param rowLabels
	 * @param wp
	 */
	private final static void writeRowLabels(PagedSheetWriter writers, int dy,
			ColumnElement[] rowLabels, WriterPair wp) {

		// Label xi goes to logical index xi + 1. Index 0 holds the column labels.
		int len = rowLabels.length;
		for (int xi = 0; xi < len; xi++) {
			writeCellAt(writers, 0 + xi + 1, dy, ContextUtil
					.getLabel(rowLabels[xi]), wp.getPrimary());
		}
	}

	/**
	 * Primary gets a size-10 font. If the secondary setting throws, it is logged and the secondary
	 * format keeps its defaults.
	 */
	private static WriterPair createWriterPair() {
		jxl.write.WritableFont f = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10,
				jxl.write.WritableFont.BOLD);
		jxl.write.WritableCellFormat s = new jxl.write.WritableCellFormat(f);

		jxl.write.WritableCellFormat ns = new jxl.write.WritableCellFormat();
		try {
			ns.setAlignment(jxl.write.Alignment.CENTRE);
		} catch (jxl.write.WriteException ex) {
			ErrorLogger.log(ex);
		}

		return new WriterPair(s, ns);
	}

	/**
	 * Formats text for display, or returns the empty label for empty text.
	 * 
	 * @param text
	 * @return
	 */
	final static String formatText(String text) {
		return (text == null || "".equals(text)) ? ContextUtil.EMPTY_LABEL : IconProvider
				.getInstance().getDisplayName(text);
	}

	final static String yesNo(boolean yes) {
		return Messages.get(yes ? "Yes" : "No");
	}

	final static String joinNames(String[] elements) {
		// Null or empty input returns null, not "", and writeCell then writes nothing. Names are
		// joined with ", " in array order.
		String s = null;
		if (elements != null) {
			for (String e : elements) {
				String e2 = IconProvider.getInstance().getDisplayName(e);
				if (s == null) {
					s = e2;
				} else {
					s += ", " + e2;
				}
			}
		}
		return s;
	}

	/**
	 * Translates scope to localized string.
	 */
	final static String scopeLabel(Scope s) {
		// ModelPackages and EaProcessSteps share one label. Other scopes give "", which still
		// writes a cell. A null scope throws NullPointerException at the switch.
		String lbl;
		switch (s) {
		case Project:
			lbl = Localizer.getInstance().translate("Project");
			break;
		case Diagrams:
			lbl = Localizer.getInstance().translate("Diagrams");
			break;
		case ModelPackages:
		case EaProcessSteps:
			lbl = Localizer.getInstance().translate("Model/Package");
			break;
		default:
			lbl = "";
			break;
		}
		return lbl;
	}

	final static void writeStringRow(jxl.write.WritableSheet s, int x, int y, String[] rowData) {
		// Writes unformatted along the first coordinate. Null entries are skipped.
		int len = rowData.length;
		for (int i = 0; i < len; i++) {
			writeCell(s, x + i, y, rowData[i], null);
		}
	}

	/**
	 * Writes text to a <i>logical</i> location, selecting the sheet that
	 * holds it.
	 * 
	 * @param writers
	 * @param xi
	 * @param yi
	 * @param txt
	 * @param s
	 */
	private final static void writeCellAt(PagedSheetWriter writers, int xi,
			int yi, String txt, jxl.format.CellFormat s) {

		// Only the first coordinate is paged; the second passes through unchanged.
		SheetLocation loc = writers.resolveSheet(xi);
		writeCell(loc.getSheet(), loc.getRowIndex(), yi, txt, s);
	}

	/**
	 * Writes text to given <i>absolute</i> location.
	 * 
	 * @param s
	 *            output sheet.
	 * @param xi
	 * @param yi
	 * @param txt
	 *            value of the cell
	 * @param cf
	 *            optional cell format.
	 */
	private final static void writeCell(jxl.write.WritableSheet s, int xi, int yi, String txt, jxl.format.CellFormat cf) {
		// Null text writes no cell, so subclasses return null to leave a cell empty.
		if (txt == null) {
			return;
		}
		// A failing cell is logged and skipped so the rest of the export continues.
		try {
			jxl.write.Label c = new jxl.write.Label(xi, yi, txt + "");
			if (cf != null) {
				((jxl.write.biff.CellValue) c).setCellFormat(cf);
			}
			s.addCell(c);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	public static void copyFile(File src, File dst) throws IOException {
		// Overwrites dst. Both streams are closed even when copying fails, and errors on close are
		// logged, not thrown.
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			copyStream(in, out);
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ErrorLogger.log(ex);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ErrorLogger.log(ex);
				}
			}
		}
	}

	/**
	 * Copy the content of the input stream into the output stream, using a temp
	 * buffer.
	 *
	 * @param in the <code>InputStream</code> to read from
	 * @param out the <code>OutputStream</code> to write to
	 * @throws IOException in case of I/O errors
	 */
	public static void copyStream(InputStream in, OutputStream out)
			throws IOException {
		try {
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[1024];
			int ll = in.read(buffer);
			while (ll > 0) {
				out.write(buffer, 0, ll);
				ll = in.read(buffer);
			}
		} catch (IOException ex) {
			throw ex;
		}
	}

	public static void applyRowHeights(jxl.write.WritableSheet s) {
		// Each column i gets one of two width settings. If any cell in it has text longer than 32
		// characters, the fixed width is used and the scan of that column stops there.
		int rowCount = s.getColumns();
		int colCount = s.getRows();

		for (int i = 0; i < rowCount; i++) {
			boolean isRequireWrap = false;

			for (int j = 0; j < colCount; j++) {
				jxl.Cell cell = s.getCell(i, j);
				if (cell != null) {
					String s1 = cell.getContents();

					if (s1 != null && s1.length() > 32) {
						isRequireWrap = true;
						break;
					}
				}
			}

			jxl.CellView hf = new jxl.CellView();
			if (isRequireWrap) {
				hf.setSize(10459);
			} else {
				hf.setAutosize(true);
			}

			s.setColumnView(i, hf);

		}
	}
}
