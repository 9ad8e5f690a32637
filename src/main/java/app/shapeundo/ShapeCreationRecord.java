/*
 * Undoable edit for a shape added to or taken out of its Swing container; created says which, and
 * redo repeats that action while undo does the opposite. The container is remembered at
 * construction and again on every removal, so restoring puts the shape back into the parent it
 * last had.
 */
package app.shapeundo;

import java.awt.Container;

import javax.swing.undo.AbstractUndoableEdit;

import app.view.ShapeView;

/**
 * Undo record of a created shape: undoing takes it off its diagram, redoing puts it back.
 */
public class ShapeCreationRecord extends AbstractUndoableEdit
{
    private final ShapeView shape;

    private final boolean created;

    private Container parent;

    public ShapeCreationRecord(ShapeView shape, boolean created)
    {
        this.shape = shape;
        this.created = created;
        // For a removal record this must be read before the shape leaves its parent; otherwise
        // parent is null and restore does nothing.
        this.parent = shape.getParent();
    }

    @Override
    public void undo()
    {
        super.undo();
        if (this.created)
            remove();
        else
            restore();
    }

    @Override
    public void redo()
    {
        super.redo();
        if (this.created)
            restore();
        else
            remove();
    }

    private void remove()
    {
        // Reading the parent again means a later restore uses the container the shape had at
        // removal. A shape with no parent is left as it is.
        this.parent = this.shape.getParent();
        if (this.parent != null)
            this.parent.remove(this.shape);
    }

    private void restore()
    {
        if (this.parent != null)
            this.parent.add(this.shape);
    }
}
