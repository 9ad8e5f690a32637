/*
 * Checks the Excel export of matrices. It covers ConnectorExporter writing a whole workbook
 * through its save dialog, its header rows and cell texts, ElementExporter's cell texts,
 * PagedSheetWriter sending high indexes to extra sheets, and TableExporter's column widths.
 * answeringDialogs and find are shared with other tests: they run a job on the event thread while
 * the test thread polls for dialogs, filling in any file chooser and confirming any message.
 * Workbooks are written and read with jxl in a JUnit temporary directory.
 */
package app.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.cells.ConnectorCell;
import app.cells.ElementCell;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.TextSegment;
import app.etl.ConnectorMatrix;
import app.etl.Diagram;
import app.model.ModelRepository;

public class MatrixExportTest {
	@TempDir
	Path dir;

	@Test
	void exportsAConnectorMatrixThroughTheSaveDialog() throws Exception {
		ModelRepository repository = ModelRepository.create();
		// The diagram name holds ':' and '/', which the sheet name later shows as '_'.
		Diagram diagram = (Diagram) repository.createNamedElement("ClassDiagram", "Orders: A/B");
		DiagramElement a = diagram.createChild("Class", "A");
		DiagramElement b = diagram.createChild("Class", "B");
		// The uses reference from A to B is the only relationship, so only the cells pairing A
		// with B can be filled.
		a.setModelPropertyAsMetaModelElement("uses", b);
		DiagramElement[] elements = { a, b };
		// The same two elements serve as both rows and columns.
		ConnectorMatrix matrix = new ConnectorMatrix(2, 5, elements, elements);
		File target = dir.resolve("matrix").toFile();

		answeringDialogs(() -> new ConnectorExporter(matrix).export(null, diagram, matrix.getCells(),
				matrix.getRowElementIds(), elements, 2, matrix.getColumnElementIds(), elements, 2), target);

		// the extension is added; four header rows, then the caption row and the matrix transposed
		jxl.Workbook book = jxl.Workbook.getWorkbook(new File(dir.toFile(), "matrix.xls"));
		jxl.Sheet sheet = book.getSheet(0);
		// Each ':' and '/' of the diagram name becomes '_' in the sheet name.
		assertEquals("Orders_ A_B", sheet.getName());
		assertEquals("Diagrams", sheet.getCell(1, 0).getContents());
		assertEquals("By:", sheet.getCell(0, 3).getContents());
		// The caption cell in row 4 names the row and column types with their counts. Labels
		// continue along that row for one side and down column 0 for the other.
		assertEquals("(2) Class \\ (2) Class", sheet.getCell(0, 4).getContents());
		assertEquals("A", sheet.getCell(1, 4).getContents());
		assertEquals("B", sheet.getCell(0, 6).getContents());
		// The sheet is transposed, so column 1 is row element A and row 6 is column element B. The
		// A to B cell reads uses (>), the B to A cell at 2,5 reads uses (<), and the A to A cell
		// stays empty.
		assertEquals("uses (>)", sheet.getCell(1, 6).getContents());
		assertEquals("uses (<)", sheet.getCell(2, 5).getContents());
		assertEquals("", sheet.getCell(1, 5).getContents());
		book.close();
	}

	@Test
	void connectorHeaderRowsFollowTheByTypeAndCellsShowTheDirection() throws Exception {
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(dir.resolve("h.xls").toFile());
		jxl.write.WritableSheet sheet = book.createSheet("s", 0);
		ConnectorExporter exporter = new ConnectorExporter(new ConnectorMatrix(0, 2, new DiagramElement[0], new DiagramElement[0]));
		RowCounter rc = new RowCounter();
		// After fillHeader, rc.next() gives 6, the first row below the connector header.
		exporter.fillHeader(sheet, rc);

		assertEquals(6, rc.next());
		assertEquals("Scope (Column/Row):", sheet.getCell(0, 0).getContents());
		assertEquals("Relationship:", sheet.getCell(0, 4).getContents());
		// With no relationship chosen, the Relationship row shows ContextUtil.EMPTY_LABEL.
		assertEquals(ContextUtil.EMPTY_LABEL, sheet.getCell(1, 4).getContents());
		assertEquals("Include children:", sheet.getCell(0, 5).getContents());
		// formatCell gives null both for a missing cell and for the cell built with false flags,
		// even though it names Usage. With both flags true and no name, it gives Y.
		assertNull(exporter.formatCell(null));
		assertNull(exporter.formatCell(new ConnectorCell(false, "Usage", false)));
		assertEquals("Y", exporter.formatCell(new ConnectorCell(true, null, true)));
		book.close();
	}

	@Test
	void elementCellsJoinTheirSegmentsUnlessTheFirstIsEmpty() {
		ElementExporter exporter = new ElementExporter(null);
		// Segments are joined as they are, with no separator added, so the second segment brings
		// its own ", ". An empty first segment or no segments at all give null.
		assertEquals("ab, cd", exporter.formatCell(new ElementCell(new TextSegment[] { new TextSegment("ab"), new TextSegment(", cd") })));
		assertNull(exporter.formatCell(new ElementCell(new TextSegment[] { new TextSegment(""), new TextSegment("cd") })));
		assertNull(exporter.formatCell(new ElementCell(new TextSegment[0])));
	}

	@Test
	void indexesFrom256GoToPageSheetsThatRepeatTheColumnLabels() throws Exception {
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(dir.resolve("p.xls").toFile());
		book.createSheet("A diagram title of thirty chars", 0);
		ModelRepository repository = ModelRepository.create();
		ColumnElement label = repository.createNamedElement("Class", "Label");
		// The single Label column element is what each new page sheet repeats as its column label.
		PagedSheetWriter writer = new PagedSheetWriter(book, new ColumnElement[] { label }, 4,
				new WriterPair(new jxl.write.WritableCellFormat(), new jxl.write.WritableCellFormat()));

		// Index 255 stays on the first sheet at row 255, and no sheet is added.
		SheetLocation low = writer.resolveSheet(255);
		assertEquals(0, book.getSheets().length - 1);
		assertEquals(255, low.getRowIndex());
		// Index 300 opens a second sheet and maps to row 46 there. The sheet's name is the first
		// title cut short so that " (Page 2)" fits within 31 characters, Excel's limit for sheet
		// names.
		SheetLocation high = writer.resolveSheet(300);
		assertEquals(2, book.getNumberOfSheets());
		assertEquals("A diagram title of thi (Page 2)", high.getSheet().getName());
		assertEquals(46, high.getRowIndex());
		// The page sheet repeats the column label in column 0 of row 5.
		assertEquals("Label", high.getSheet().getCell(0, 5).getContents());
		book.close();
	}

	@Test
	void columnsWithLongTextGetAFixedWidth() throws Exception {
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(dir.resolve("w.xls").toFile());
		jxl.write.WritableSheet sheet = book.createSheet("s", 0);
		// Only the second text is longer than 32 characters.
		TableExporter.writeStringRow(sheet, 0, 0, new String[] { "short", "a text of more than thirty-two characters" });
		TableExporter.applyRowHeights(sheet);
		// applyRowHeights gives the long text's column the fixed width 10459 and leaves the short
		// column at another width.
		assertEquals(10459, sheet.getColumnView(1).getSize());
		assertNotEquals(10459, sheet.getColumnView(0).getSize());
		book.close();
	}

	/** Runs the job on the event thread, choosing file in its file chooser and closing its messages. */
	public static void answeringDialogs(Runnable job, File file) throws Exception {
		// The latch is released in finally, so a job that throws still ends the wait loop.
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				job.run();
			} finally {
				done.countDown();
			}
		});
		// The wait lasts at most 30 seconds. Every 200 ms that the job is still running, the
		// windows are scanned for dialogs.
		long end = System.currentTimeMillis() + 30000;
		while (!done.await(200, TimeUnit.MILLISECONDS)) {
			assertTrue(System.currentTimeMillis() < end, "the job did not end");
			// This scan can run while the job shows a modal dialog, because a modal Swing dialog
			// keeps the event thread dispatching.
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing()) {
						continue;
					}
					JFileChooser chooser = find(w, JFileChooser.class);
					JOptionPane pane = find(w, JOptionPane.class);
					// Within a showing dialog, a file chooser is answered in preference to a
					// message pane, and a dialog with neither is left alone.
					if (chooser != null) {
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					} else if (pane != null) {
						pane.setValue(JOptionPane.OK_OPTION);
					}
				}
			});
		}
	}

	/**
	 * Searches depth first, starting with c itself, and returns the first component of the type,
	 * or null.
	 */
	static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
