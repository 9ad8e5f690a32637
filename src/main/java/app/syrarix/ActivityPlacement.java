/*
 * Pairs a lane activity's element ref with its shape before an import. The shape constructor reads
 * the ref from the shape's ActivityModel, which may give null. The ref constructor leaves the
 * shape null, and ActivityImporter then creates one.
 */
package app.syrarix;

import app.datatable.ActivityModel;
import app.datatable.ElementRef;
import app.shapes.ActivityShape;

/**
 * An activity of a lane before an import: its shape on the phase diagram, or only its element
 * ref when it has no shape yet.
 */
public class ActivityPlacement {
    private final ActivityShape shape;

    private final ElementRef elementRef;

    public ActivityPlacement(ActivityShape shape) {
        this.shape = shape;
        this.elementRef = ((ActivityModel) shape.getModel()).getElementRef();
    }

    public ActivityPlacement(ElementRef elementRef) {
        this.shape = null;
        this.elementRef = elementRef;
    }

    /** The shape, or null. */
    public ActivityShape getShape() {
        return this.shape;
    }

    public ElementRef getElementRef() {
        return this.elementRef;
    }
}
