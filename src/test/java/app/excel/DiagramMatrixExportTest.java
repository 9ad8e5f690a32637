/*
 * Exports the element matrix and the connector matrix of a small diagram through MatrixExports,
 * then reads the written workbooks back with jxl. MatrixExportTest.answeringDialogs runs each
 * export on the event thread and answers its file chooser with the target file. The matrix helper
 * flattens the sheet from the row after the caption into one string, so each assertion compares a
 * whole matrix at once.
 */
package app.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

/** The Excel menu's matrices of the front diagram hold what its Grid matrix shows. */
class DiagramMatrixExportTest {
	/**
	 * JUnit supplies a fresh temporary directory for the target files.
	 */
	@TempDir
	Path dir;

	/** The rows from the caption row on, each as its cells joined by "|". */
	private static String matrix(File file, int captionRow) throws Exception {
		jxl.Workbook book = jxl.Workbook.getWorkbook(file);
		jxl.Sheet sheet = book.getSheet(0);
		StringBuilder rows = new StringBuilder();
		// The caption row and the rows above it are skipped. Every cell is followed by '|' and
		// every row by a newline, so empty cells still show as '||'.
		for (int r = captionRow + 1; r < sheet.getRows(); r++) {
			for (int c = 0; c < sheet.getColumns(); c++) {
				rows.append(sheet.getCell(c, r).getContents()).append('|');
			}
			rows.append('\n');
		}
		book.close();
		return rows.toString();
	}

	@Test
	void theShapesAreRowsAndColumnsAndTheConnectedPairsCellIsFilled() throws Exception {
		ModelRepository repository = ModelRepository.create();
		DiagramCanvas canvas = new DiagramCanvas(repository.createNamedElement("ClassDiagram", "Orders"));
		DiagramElement actor = canvas.addShape("Actor", 0, 0);
		actor.setName("Clerk");
		DiagramElement useCase = canvas.addShape("UseCase", 200, 0);
		useCase.setName("Ship");
		canvas.addShape("Requirement", 400, 0).setName("Fast");
		// Only the actor and the use case are connected, so the requirement's row has no filled
		// cell.
		canvas.connect("Association", actor, useCase);

		File elements = this.dir.resolve("elements.xls").toFile();
		MatrixExportTest.answeringDialogs(() -> MatrixExports.exportElementMatrix(null, canvas), elements);
		File connectors = this.dir.resolve("connectors.xls").toFile();
		MatrixExportTest.answeringDialogs(() -> MatrixExports.exportConnectorMatrix(null, canvas), connectors);

		// the matrix is written transposed: a column of the sheet is a row element
		assertEquals("Clerk||||\nShip|Association|||\nFast||||\n", matrix(elements, 4));
		// The connector matrix shows the same association twice, marked (<) in one cell and (>) in
		// the other. Its caption row is 6 rather than 4 because the connector header has more
		// rows.
		assertEquals("Clerk||Association (<)||\nShip|Association (>)|||\nFast||||\n", matrix(connectors, 6));
	}
}
