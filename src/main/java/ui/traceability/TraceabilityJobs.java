/*
 * Visualizes traceability for the shape selected on a canvas. visualize checks that there is a
 * selection, then uses show to put a selection overlay and a traceability popup on the canvas. If
 * the popup became visible, its menu opens at once; otherwise a message says there is nothing to
 * show.
 */
package ui.traceability;

import app.datatable.DiagramElement;
import app.diagram.ElementSelection;
import app.ui.Dialogs;
import v.canvas.DiagramCanvas;

/**
 * Visualize Traceability on the front diagram: for the shape selected, the popup of the model
 * elements its steps produced, by type, as the traceability title offers it.
 */
public final class TraceabilityJobs
{
	private TraceabilityJobs()
	{
	}

	public static void visualize(DiagramCanvas canvas)
	{
		// A null canvas also takes this path, so the message gets a null parent.
		if (canvas == null || canvas.getSelected() == null)
		{
			Dialogs.showMessage(canvas, "Select a work item of a process map first.");
			return;
		}
		// show receives whatever shape is selected at this moment.
		TraceabilityVisualizeMenu menu = show(canvas, canvas.getSelected());
		if (menu.isVisible())
		{
			menu.showMenu();
		} else
		{
			Dialogs.showMessage(canvas, "The selection has no traceability to visualize.");
		}
	}

	/** Puts the traceability title over the canvas for the shape selected; it stays hidden where no menu applies. */
	static TraceabilityVisualizeMenu show(DiagramCanvas canvas, DiagramElement shape)
	{
		java.awt.Rectangle bounds = canvas.getBounds(shape);
		// When the canvas has no bounds for the shape, the bounds are computed from the shape
		// itself.
		ElementSelection selection = new ElementSelection(shape, bounds != null ? bounds : DiagramCanvas.boundsOf(shape));
		// The popup is made without a frame.
		TraceabilityVisualizeMenu menu = new TraceabilityVisualizeMenu(null);
		// Both the overlay and the popup are added before onSelectionChanged, so the popup is
		// already in the canvas when it sizes and places itself. Every call adds a new pair;
		// nothing here removes earlier ones.
		canvas.add(selection);
		canvas.add(menu);
		menu.onSelectionChanged(selection);
		return menu;
	}
}
