/*
 * Immutable pair of a model element and a side number, naming where a connector attaches; the side
 * is stored unchecked.
 */
package v.canvas;

/**
 * A side of a shape that a connector can be attached to: 0 top, 1 right, 2 bottom, 3 left.
 */
public class CanvasEdge {
	private final ModelElement element;
	private final int side;

	public CanvasEdge(ModelElement element, int side) {
		this.element = element;
		this.side = side;
	}

	public ModelElement getElement() {
		return element;
	}

	public int getSide() {
		return side;
	}
}
