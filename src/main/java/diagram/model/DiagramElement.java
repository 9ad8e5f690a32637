/*
 * Adapts a shape element to the layout. The bounds getters ask the canvas again on every call,
 * nothing cached, so they reflect the latest model state. Equality is by shape identity, so
 * wrappers made at different times match in registries and comparisons. elementFor lets a subclass
 * wrap other shapes as its own kind.
 */
package diagram.model;

import java.awt.Rectangle;

import diagram.core.ModelElement;
import diagram.layout.DiagramItem;
import diagram.meta.MetaElement;
import v.canvas.DiagramCanvas;

/**
 * A shape of a diagram as the layout sees it: a child of the diagram element, at the bounds the
 * canvas draws it at. Two of them for one element are equal.
 */
public class DiagramElement implements DiagramItem, ModelElement {
	private final app.datatable.DiagramElement shape;

	public DiagramElement(app.datatable.DiagramElement shape) {
		this.shape = shape;
	}

	public app.datatable.DiagramElement getShape() {
		return shape;
	}

	public Diagram getDiagram() {
		// Each call makes a new Diagram; they are interchangeable because Diagram compares by
		// element.
		return new Diagram(shape.getParent());
	}

	public MetaElement getMetaElement() {
		return new MetaElement(shape);
	}

	/** The position of the shape among the children of its diagram. */
	public int getLayoutIndex() {
		return shape.getModelIndex();
	}

	private Rectangle bounds() {
		// Each getter below calls this separately, so reading x, y, width and height asks the
		// canvas four times.
		return DiagramCanvas.boundsOf(shape);
	}

	public int getX() {
		return bounds().x;
	}

	public int getY() {
		return bounds().y;
	}

	public int getWidth() {
		return bounds().width;
	}

	public int getHeight() {
		return bounds().height;
	}

	public double getZoom() {
		return getDiagram().getZoom();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DiagramElement && ((DiagramElement) o).shape == shape;
	}

	@Override
	public int hashCode() {
		return shape.hashCode();
	}

	/** Another shape of this one's diagram, as the layout sees it; a subclass answers its own kind. */
	public DiagramElement elementFor(app.datatable.DiagramElement shape) {
		return new DiagramElement(shape);
	}
}
