/*
 * Makes a menu item's parent change undoable: the old parent is read when the edit is made, the
 * new one when it is undone, and both are set back with a ChangeSet built from false.
 */
package app.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.core.ChangeSet;
import v.menu.MenuItem;

/**
 * Undo record of a menu item's parent item, made before the parent is set.
 */
public class ParentChangeEdit extends AbstractUndoableEdit
{
    private final MenuItem item;
    private final MenuItem oldParent;
    private MenuItem newParent;

    public ParentChangeEdit(MenuItem item)
    {
        this.item = item;
        this.oldParent = item.getParent();
    }

    public void undo()
    {
        super.undo();
        // Taken at undo time, so redo restores the parent the item had just before undo.
        newParent = item.getParent();
        item.setParent(oldParent, new ChangeSet(false));
    }

    public void redo()
    {
        super.redo();
        item.setParent(newParent, new ChangeSet(false));
    }
}
