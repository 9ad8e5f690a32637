/*
 * Base class for a shape kind registered under an id. It holds settings with changeable defaults:
 * an 80 by 40 size, no painter, and text and rotation off. attachBehavior builds a behaviour for a
 * new shape by reflection from a class name and binds it to the shape's model element. Subclasses
 * supply the ShapeFactory part.
 */
package v.diagram;

import java.awt.Dimension;

import v.canvas.ShapeFactory;
import v.canvas.ShapePainter;

/**
 * A kind of shape a diagram offers, by id: its default size, painter, text and rotation settings,
 * the class of the behaviour each of its shapes gets, and the shapes it makes.
 */
public abstract class ShapeType implements ShapeFactory {
	private final String id;
	/**
	 * Returned and stored by reference, so changing the Dimension a caller got from getDefaultSize
	 * changes this type's default.
	 */
	private Dimension defaultSize = new Dimension(80, 40);
	private String behaviorClass;
	private ShapePainter painter;
	private boolean textEnabled;
	private boolean rotatable;

	protected ShapeType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public Dimension getDefaultSize() {
		return defaultSize;
	}

	public void setDefaultSize(Dimension defaultSize) {
		this.defaultSize = defaultSize;
	}

	public void setBehaviorClass(String behaviorClass) {
		this.behaviorClass = behaviorClass;
	}

	public ShapePainter getPainter() {
		return painter;
	}

	public void setPainter(ShapePainter painter) {
		this.painter = painter;
	}

	public boolean isTextEnabled() {
		return textEnabled;
	}

	public void setTextEnabled(boolean textEnabled) {
		this.textEnabled = textEnabled;
	}

	public boolean isRotatable() {
		return rotatable;
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}

	/**
	 * Gives the shape the behaviour of this type, made from the behaviour class by its
	 * (DiagramElement) constructor and bound to the shape's model element; none without a class.
	 */
	public ElementBehavior attachBehavior(DiagramElement element) {
		if (behaviorClass == null) {
			return null;
		}
		try {
			// The named class needs a public constructor taking DiagramElement, as getConstructor
			// finds only public ones. A class that is not an ElementBehavior fails the cast with a
			// ClassCastException, which is not caught here.
			ElementBehavior behavior = (ElementBehavior) Class.forName(behaviorClass).getConstructor(DiagramElement.class)
					.newInstance(element);
			behavior.bind(element.getMetaModelElement());
			return behavior;
		} catch (ReflectiveOperationException e) {
			// A missing class, a missing constructor or an exception thrown by the constructor all
			// surface as IllegalStateException carrying the class name.
			throw new IllegalStateException("Cannot create the behaviour " + behaviorClass, e);
		}
	}
}
