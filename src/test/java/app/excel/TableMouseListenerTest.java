/*
 * Shows a ContextUtil matrix in a real frame and clicks the first row name to expand the class's
 * children. Robot moves the pointer over the cell and waits for idle. The click is then dispatched
 * on the event thread straight to the row header table. Row 0 is set to a height of 40 before the
 * frame shows, and the test checks that both the main table and the row header keep that height
 * after the expansion adds the attribute.
 */
package app.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import v.canvas.DiagramCanvas;

public class TableMouseListenerTest {

	@Test
	void clickOnARowNameExpandsItsChildrenAndKeepsTheRowHeights() throws Exception {
		// One-element arrays carry the matrix and the frame out of the setup lambda.
		ContextUtil[] matrix = new ContextUtil[1];
		JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			AppContext app = new AppContext();
			app.newProject();
			DiagramElement diagram = app.getCurrentProject().createNamedElement("ClassDiagram", "D");
			DiagramCanvas canvas = new DiagramCanvas(diagram);
			DiagramElement order = canvas.addShape("Class", 0, 0);
			order.createChild("Attribute", "id");
			// The association gives the class a relationship to show; the actor is placed at the
			// same point as the class.
			canvas.connect("Association", canvas.addShape("Actor", 0, 0), order);
			matrix[0] = new ContextUtil(app.getProjectContext(), canvas);
			matrix[0].getMainTable().setRowHeight(0, 40);
			frame[0] = new JFrame();
			frame[0].add(matrix[0]);
			frame[0].setSize(500, 300);
			frame[0].setVisible(true);
			frame[0].toFront();
		});
		Robot robot = new Robot();
		robot.waitForIdle();
		JTable names = matrix[0].getRowHeaderTable();
		Rectangle cell = names.getCellRect(0, 0, true);
		Point p = new Point(cell.x + 5, cell.y + 5);
		SwingUtilities.convertPointToScreen(p, names);
		robot.mouseMove(p.x, p.y);
		robot.waitForIdle();
		SwingUtilities.invokeAndWait(() -> {
			// The click has a click count of 1, no popup trigger, and coordinates relative to the
			// row header table.
			names.dispatchEvent(new MouseEvent(names, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1, false));
			// the class is followed by its attribute, in rows and columns; its row keeps its height
			assertEquals(3, matrix[0].getRowElements().length);
			assertEquals("id", matrix[0].getColumnElements()[1].getName());
			assertEquals(40, matrix[0].getMainTable().getRowHeight(0));
			assertEquals(40, names.getRowHeight(0));
			frame[0].dispose();
		});
	}
}
