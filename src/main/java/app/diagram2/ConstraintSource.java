/*
 * A named ModelNode that subclasses tie to one source element; a null answer means the shape has
 * no source.
 */
package app.diagram2;

import app.datatable.DiagramElement;

/**
 * A shape that is the source of constraints.
 */
public abstract class ConstraintSource extends app.etl.ModelNode {
    public ConstraintSource(String title) {
        super(title);
    }

    /** The element the constraints come from, or null. */
    public abstract DiagramElement getSourceElement();
}
