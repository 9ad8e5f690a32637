/*
 * Undoable edit that exchanges a shape's current bounds with the stored ones, so the same step
 * serves both undo and redo.
 */
package app.shapeundo;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;

import app.view.ShapeView;

/**
 * Undo record of a shape's bounds, taken before the shape moves or resizes.
 */
public class ShapeMoveRecord extends AbstractUndoableEdit
{
    private final ShapeView shape;

    private Rectangle bounds;

    public ShapeMoveRecord(ShapeView shape)
    {
        this.shape = shape;
        // The record must be made before the move, because this snapshot is the state that undo
        // returns to.
        this.bounds = shape.getBounds();
    }

    @Override
    public void undo()
    {
        super.undo();
        swap();
    }

    @Override
    public void redo()
    {
        super.redo();
        swap();
    }

    private void swap()
    {
        // Example: with 0,0 10x10 stored and the shape now at 50,0, undo moves it to 0,0 and
        // stores 50,0 for redo.
        Rectangle now = this.shape.getBounds();
        this.shape.setBounds(this.bounds);
        this.bounds = now;
    }
}
