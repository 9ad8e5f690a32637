/*
 * Moves a selected breakdown shape one step in a chosen direction by building a tool for that
 * direction and applying it at the shape's layout item. The interactive move checks the canvas and
 * asks for the direction. The two-argument move does the work and reports whether the move
 * succeeded.
 */
package v.breakdown;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.ui.Dialogs;
import v.canvas.DiagramCanvas;

/**
 * Moves a breakdown element before or after its sibling: directions 1 (left), 2 (right), 3 (up)
 * and 4 (down), as MoveTool places and allows them.
 */
public class DirectionMoveTool extends MoveTool {
	/**
	 * Labels in direction order, so direction d has the label DIRECTIONS[d - 1]: 3 gives "Up".
	 */
	static final String[] DIRECTIONS = { "Left", "Right", "Up", "Down" };

	private final int direction;

	public DirectionMoveTool(BreakdownDiagram diagram, int direction) {
		// A direction outside 1 to 4 throws ArrayIndexOutOfBoundsException here.
		super(diagram, direction, null, "Move " + DIRECTIONS[direction - 1], null, null);
		this.direction = direction;
	}

	@Override
	protected int getDirection() {
		return direction;
	}

	/**
	 * Asks the direction and moves the shape selected on the canvas that way; tells why where it
	 * cannot move.
	 */
	public static void move(DiagramCanvas canvas) {
		if (canvas == null) {
			Dialogs.showMessage(null, "Open a diagram first.");
			return;
		}
		DiagramElement shape = canvas.getSelected();
		if (shape == null || canvas.isConnector(shape)) {
			Dialogs.showMessage(canvas, "Select a shape of the diagram first.");
			return;
		}
		Object choice = JOptionPane.showInputDialog(canvas, "Move the element:", "Move", JOptionPane.QUESTION_MESSAGE,
				null, DIRECTIONS, DIRECTIONS[0]);
		if (choice == null) {
			return;
		}
		// The dialog returns one of the offered labels, so indexOf finds it: "Down" at index 3
		// gives direction 4.
		int direction = java.util.Arrays.asList(DIRECTIONS).indexOf(choice) + 1;
		if (!move(canvas, shape, direction)) {
			Dialogs.showMessage(canvas, "The element cannot move " + choice.toString().toLowerCase() + ".");
		}
	}

	/** Moves the shape in the direction; false where it cannot move that way. */
	public static boolean move(DiagramCanvas canvas, DiagramElement shape, int direction) {
		BreakdownDiagram diagram = BreakdownDiagram.of(canvas);
		// A new tool is made for each call, and its applyAt result is the answer.
		return new DirectionMoveTool(diagram, direction).applyAt(diagram.itemFor(shape), null);
	}
}
