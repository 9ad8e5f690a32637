/*
 * Base for shape items: the renderer is fixed at construction and cannot change afterwards. The
 * two hooks do nothing here, so only subclasses that override them react when shapes are added or
 * removed.
 */
package app.diagram2;

/**
 * A shape item that holds bitmap shapes, drawn by the renderer of its project's diagrams.
 */
public abstract class ShapeContainer {
    /** The renderer that draws the item. */
    protected final app.etl.DiagramRenderer renderer;

    protected ShapeContainer(app.etl.DiagramRenderer renderer) {
        this.renderer = renderer;
    }

    /** Called after a shape is added to the item; subclasses that show the shapes react here. */
    protected void onShapeAdded() {
    }

    /** Called after a shape is removed from the item; subclasses that show the shapes react here. */
    protected void onShapeRemoved() {
    }
}
