/*
 * Makes a menu item's model replacement undoable: the old model is read at construction and the
 * new one only at undo, so the edit must be made before the model is set.
 */
package app.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.core.ChangeSet;
import v.menu.ItemModel;
import v.menu.MenuItem;

/**
 * Undo record of a menu item's own model, made before the model is replaced.
 */
public class ModelChangeEdit extends AbstractUndoableEdit
{
    private final MenuItem item;
    private final ItemModel oldModel;
    private ItemModel newModel;

    public ModelChangeEdit(MenuItem item)
    {
        this.item = item;
        this.oldModel = item.getModel();
    }

    public void undo()
    {
        super.undo();
        // Taken at undo time, so redo puts back whatever model the item held just before undo.
        newModel = item.getModel();
        item.setModel(oldModel, new ChangeSet(false));
    }

    public void redo()
    {
        super.redo();
        item.setModel(newModel, new ChangeSet(false));
    }
}
