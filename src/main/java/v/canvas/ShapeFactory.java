/*
 * Lets each tool supply its own kind of shape element for a canvas.
 */
package v.canvas;

/**
 * Makes the shapes that a tool places on a diagram.
 */
public interface ShapeFactory {

	ModelElement createShape(DiagramCanvas diagram);
}
