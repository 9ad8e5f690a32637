/*
 * Drives the matrix view that ContextUtil.show opens for a diagram in a running AppContext, all on
 * the event thread through invokeAndWait. The test draws three shapes with one association and
 * takes the matrix from the selected tab. It then moves a column with moveRight and opens a
 * specification, checking that the tree pane selects the element and the inspector opens. The main
 * frame is disposed at the end so that no window outlives the test.
 */
package app.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.canvas.DiagramCanvas;

public class DiagramMatrixTest {

	@Test
	void showsTheDiagramAsAMatrixAndMovesColumnsAndOpensTheSpecification() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AppContext app = new AppContext();
			app.newProject();
			ModelRepository repository = app.getCurrentProject();
			DiagramElement diagram = repository.createNamedElement("ClassDiagram", "Orders");
			DiagramCanvas canvas = app.getProjectContext().getDiagramPane().openDiagram(diagram);
			DiagramElement a = canvas.addShape("Class", 10, 10);
			DiagramElement b = canvas.addShape("Actor", 200, 10);
			DiagramElement c = canvas.addShape("UseCase", 400, 10);
			canvas.connect("Association", a, b);
			app.getProjectContext().getTreePane().refresh();

			ContextUtil.show(app.getProjectContext(), canvas);
			// The matrix is read as the tab manager's selected component, which relies on show
			// selecting the tab it opens.
			ContextUtil matrix = (ContextUtil) app.getMainFrame().getTabManager().getSelectedComponent();

			// Row 0 and column 1 are the class and the actor. The mirrored cell at 1,0 holds the
			// same association marked reversed, and the cell of the unconnected class and use case
			// is unmarked.
			assertEquals("Association (>)", matrix.getModel().getValueAt(0, 1).toString());
			assertTrue(((CellValue) matrix.getModel().getValueAt(1, 0)).isReversed());
			assertFalse(((CellValue) matrix.getModel().getValueAt(0, 2)).isMarked());

			matrix.getTable().setColumnSelectionInterval(1, 1);
			// moveRight acts on the selected column: column 1 swaps with column 2, the cell values
			// follow their column, and the selection moves with it to 2.
			matrix.moveRight();
			assertSame(c, matrix.getModel().getColumnElement(1));
			assertSame(b, matrix.getModel().getColumnElement(2));
			assertEquals("Association (>)", matrix.getModel().getValueAt(0, 2).toString());
			assertTrue(matrix.getTable().isColumnSelected(2));

			matrix.openSpecification(b);
			assertSame(b, app.getProjectContext().getTreePane().getSelectedElement());
			assertTrue(app.getProjectContext().isInspectorOpen());
			app.getMainFrame().dispose();
		});
	}
}
