/*
 * Builds a dependency matrix over a class diagram with shapes a, b and c and drives
 * HeaderMouseListener by hand. A header click selects a column together with the rows that have a
 * marked cell in it, and MoveLeftListener shifts that column left only while the repository is
 * writable. All work runs inside one invokeAndWait because the table and canvas are built and
 * changed on the event thread.
 */
package ui.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.excel.ContextUtil;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

public class HeaderMouseListenerTest {

	@Test
	void headerClickSelectsTheColumnWithTheRowsOfItsMarkedCellsAndReadOnlyBlocksMoves() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AppContext app = new AppContext();
			app.newProject();
			ModelRepository repository = app.getCurrentProject();
			DiagramElement diagram = repository.createNamedElement("ClassDiagram", "D");
			DiagramCanvas canvas = new DiagramCanvas(diagram);
			DiagramElement a = canvas.addShape("Class", 0, 0);
			DiagramElement b = canvas.addShape("Class", 0, 0);
			DiagramElement c = canvas.addShape("Class", 0, 0);
			canvas.connect("Dependency", a, c);
			canvas.connect("Dependency", b, c);
			ContextUtil matrix = new ContextUtil(app.getProjectContext(), canvas);
			JTable table = matrix.getTable();
			HeaderMouseListener listener = new HeaderMouseListener(matrix);

			// column 2 (c) is marked in rows 0 and 1 (a and b point at it)
			int x = table.getColumnModel().getColumn(0).getWidth() + table.getColumnModel().getColumn(1).getWidth() + 5;
			listener.mouseClicked(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
			assertArrayEquals(new int[] { 2 }, table.getSelectedColumns());
			assertArrayEquals(new int[] { 0, 1 }, table.getSelectedRows());

			repository.setReadOnly(true);
			// The listener is handed a null event; while the repository is read-only, c stays at
			// column 2.
			new MoveLeftListener(listener).actionPerformed(null);
			assertSame(c, matrix.getModel().getColumnElement(2));
			repository.setReadOnly(false);
			new MoveLeftListener(listener).actionPerformed(null);
			// Once the repository is writable, the same call moves c from column 2 to column 1.
			assertSame(c, matrix.getModel().getColumnElement(1));
			app.getMainFrame().dispose();
		});
	}
}
