/*
 * Undoable edit that reverses an add to or a removal from a collection property. Undo does the
 * opposite operation and redo repeats the original. Removal is by element, while reinsertion uses
 * the stored index.
 */
package app.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.datatable.MetaElementCollectionImpl;
import app.datatable.MetaModelID;

/**
 * Undo record of an element added to (added true) or removed from a collection property, at
 * the index it had there.
 */
public class CollectionChangeEdit extends AbstractUndoableEdit
{
    private final MetaElementCollectionImpl collection;
    private final MetaModelID element;
    private final boolean added;
    private final int index;

    public CollectionChangeEdit(MetaElementCollectionImpl collection, MetaModelID element, boolean added, int index)
    {
        this.collection = collection;
        this.element = element;
        this.added = added;
        this.index = index;
    }

    public void undo()
    {
        // AbstractUndoableEdit checks and updates the undo state first, so an edit that cannot be
        // undone throws before the collection changes.
        super.undo();
        // An added element is removed by identity, not by index; a removed element goes back at
        // its recorded position.
        if (added)
            collection.removeMetaModelElement(element);
        else
            collection.addMetaModelElement(index, element);
    }

    public void redo()
    {
        super.redo();
        if (added)
            collection.addMetaModelElement(index, element);
        else
            collection.removeMetaModelElement(element);
    }
}
