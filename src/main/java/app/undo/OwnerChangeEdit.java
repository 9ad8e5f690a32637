/*
 * Moves a diagram between owners for undo and redo by taking it out of its current parent and
 * adding it to the recorded owner. The old owner is read at construction and the new owner at each
 * undo, so the edit must be made before the owner changes.
 */
package app.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.datatable.DiagramElement;

/**
 * The change of a diagram's owner: undo puts the diagram back under the owner it had when the
 * edit was made, redo under the owner it had when undone.
 */
public class OwnerChangeEdit extends AbstractUndoableEdit
{
    private final DiagramElement diagram;

    private final DiagramElement oldOwner;

    private DiagramElement newOwner;

    /** Records the diagram's current owner; significant tells whether the edit is undone on its own. */
    public OwnerChangeEdit(DiagramElement diagram, boolean significant)
    {
        this.diagram = diagram;
        this.oldOwner = diagram.getParent();
        // Swing's UndoManager undoes and redoes an insignificant edit together with the
        // significant edit next to it.
        this.significant = significant;
    }

    private final boolean significant;

    @Override
    public boolean isSignificant()
    {
        return this.significant;
    }

    @Override
    public void undo()
    {
        super.undo();
        this.newOwner = this.diagram.getParent();
        move(this.oldOwner);
    }

    @Override
    public void redo()
    {
        super.redo();
        move(this.newOwner);
    }

    private void move(DiagramElement owner)
    {
        DiagramElement parent = this.diagram.getParent();
        // A null parent or owner skips that half, so a diagram can be moved to or from having no
        // owner.
        if (parent != null)
            parent.removeChild(this.diagram);
        if (owner != null)
            owner.addChild(this.diagram);
    }
}
