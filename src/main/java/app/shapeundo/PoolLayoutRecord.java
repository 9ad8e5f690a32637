/*
 * The bounds are read once, in the constructor, so each record must be made at the right moment:
 * the start record before the layout change, the end record after it. Each record restores its
 * snapshot only in one direction, and does nothing in the other.
 */
package app.shapeundo;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;

import app.shapes.PoolShape;

/**
 * Undo record that brackets a pool's layout changes: the one made before (start true) keeps the
 * pool's bounds and gives them back on undo; the one made after (start false) keeps the bounds
 * that redo gives back.
 */
public class PoolLayoutRecord extends AbstractUndoableEdit
{
    private final PoolShape pool;

    private final boolean start;

    private final Rectangle bounds;

    public PoolLayoutRecord(PoolShape pool, boolean start)
    {
        this.pool = pool;
        this.start = start;
        // Component.getBounds returns a new Rectangle, so later moves of the pool leave this
        // snapshot unchanged.
        this.bounds = pool.getBounds();
    }

    @Override
    public void undo()
    {
        // super.undo throws CannotUndoException when this edit cannot be undone now, so the bounds
        // are set only after that check passes.
        super.undo();
        if (this.start)
            this.pool.setBounds(this.bounds);
    }

    @Override
    public void redo()
    {
        super.redo();
        if (!this.start)
            this.pool.setBounds(this.bounds);
    }
}
