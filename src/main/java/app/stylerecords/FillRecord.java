/*
 * Captures a fill's colour at construction and later swaps it with the fill's current colour on
 * undo and redo, so one stored value serves both directions. Build it before the colour changes.
 */
package app.stylerecords;

import java.awt.Color;

import javax.swing.undo.AbstractUndoableEdit;

import app.style.FillStyle;

/**
 * Undo record of a fill's colour, taken before the colour changes.
 */
public class FillRecord extends AbstractUndoableEdit
{
    private final FillStyle fill;

    /**
     * Holds whichever colour is not on the fill right now: the old one after the change, the new
     * one after undo.
     */
    private Color color;

    public FillRecord(FillStyle fill)
    {
        this.fill = fill;
        this.color = fill.getColor();
    }

    @Override
    public void undo()
    {
        // super.undo and super.redo throw when the record cannot be undone or redone, so the
        // colour is left alone in that case.
        super.undo();
        swap();
    }

    @Override
    public void redo()
    {
        super.redo();
        swap();
    }

    /**
     * Example: the record is taken at white and the fill is then set to red. Undo puts white back
     * and stores red; redo puts red back and stores white.
     */
    private void swap()
    {
        Color now = this.fill.getColor();
        this.fill.setColor(this.color);
        this.color = now;
    }
}
