/*
 * Base class for a shape's per-constraint option codes, each read back through its own getter; the
 * fields are protected so subclasses can set them. It also gives subclasses two helpers: a lookup
 * of a direct child by id, and a copy step that reuses a copy already made in the same copy
 * context. In this class no constraint applies and none is enabled, and subclasses that decide
 * override isApplicable and isConstraintEnabled.
 */
package app.diagram2;

import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.PropertyCopyContext;

/**
 * Constraint options of a shape: for each kind of constraint, 0 (unset) takes the owner diagram's option, 1 disables it.
 */
public abstract class ConstraintOptions extends app.etl.ModelNode {
    /**
     * Each code defaults to 0, so a new instance takes every constraint from the owner diagram
     * until a subclass sets it.
     */
    protected int widthOption;
    protected int smoothOption;
    protected int heightOption;
    protected int depthOption;
    protected int styleOption;
    protected int flagOption;
    protected int alignOption;
    protected int visibleOption;
    protected int layerOption;
    protected int modeOption;
    protected int scaleOption;
    protected int offsetOption;
    protected int rotationOption;

    public ConstraintOptions(String title) {
        super(title);
    }

    public int getWidthOption() {
        return widthOption;
    }

    public int getSmoothOption() {
        return smoothOption;
    }

    public int getHeightOption() {
        return heightOption;
    }

    public int getDepthOption() {
        return depthOption;
    }

    public int getStyleOption() {
        return styleOption;
    }

    public int getFlagOption() {
        return flagOption;
    }

    public int getAlignOption() {
        return alignOption;
    }

    public int getVisibleOption() {
        return visibleOption;
    }

    public int getLayerOption() {
        return layerOption;
    }

    public int getModeOption() {
        return modeOption;
    }

    public int getScaleOption() {
        return scaleOption;
    }

    public int getOffsetOption() {
        return offsetOption;
    }

    public int getRotationOption() {
        return rotationOption;
    }

    /** The child of the element with the id, or null. */
    protected DiagramElement findElement(DiagramElement element, String id) {
        // Only direct children are searched, and the first match wins; a null iterator means there
        // are none. The id must not be null, because id.equals is called on it. Children with a
        // null id are simply skipped.
        for (Iterator i = element.childIterator(); i != null && i.hasNext();) {
            DiagramElement child = (DiagramElement) i.next();
            if (id.equals(child.getId())) {
                return child;
            }
        }
        return null;
    }

    /** Whether the shape decides on the constraint; none here. */
    public boolean isApplicable(DiagramElement element) {
        return false;
    }

    /** Whether the constraint is enabled for the element; a constraint the shape does not decide on is not. */
    public boolean isConstraintEnabled(DiagramElement element) {
        return false;
    }

    /** The copy of the element in the copy context, made once. */
    protected DiagramElement copyElement(PropertyCopyContext context, DiagramElement element, app.etl.ModelFolder owner, app.etl.Diagram diagram) {
        // Looking in the context first means an element reached from several shapes is copied
        // once, and all of them share that copy.
        DiagramElement copied = context.getCopy(element);
        if (copied == null) {
            copied = context.copy(element, false, false);
        }
        return copied;
    }

}
