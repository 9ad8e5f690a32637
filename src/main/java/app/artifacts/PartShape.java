/*
 * Forms a chain of shapes: following parent from any part's shape leads up to the form's own
 * shape.
 */
package app.artifacts;

import app.datatable.Part;

/**
 * A part as a work item's form shows it: the part and the shape of the part that holds it. The
 * form's own shape has no part.
 */
public class PartShape
{
    public final Part part;

    /**
     * Null only at the top of the chain, the form's shape.
     */
    public final PartShape parent;

    public PartShape(PartShape parent, Part part)
    {
        this.parent = parent;
        this.part = part;
    }
}
