/*
 * Passes selection and focus requests to its canvas and keeps no selection of its own, so the
 * canvas is the only record.
 */
package v.canvas;

/**
 * The selection of a canvas; the plain canvas selects one element at a time.
 */
public class SelectionModel {
	private final DiagramCanvas canvas;

	public SelectionModel(DiagramCanvas canvas) {
		this.canvas = canvas;
	}

	/** Selects the shape; the canvas holds one selected element, so it replaces the former one either way. */
	public void select(ModelElement element, boolean add) {
		canvas.setSelected(element.getShape());
	}

	/** Gives the canvas the keyboard focus. */
	public void setFocused(boolean focused) {
		// Losing focus does nothing; focus is only ever requested.
		if (focused) {
			canvas.requestFocusInWindow();
		}
	}
}
