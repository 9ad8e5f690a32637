/*
 * The undo edit for creating or deleting an element, which passes the element and the created flag
 * to ElementExistenceEdit.
 */
package app.edit;

import app.datatable.DiagramElement;
import app.undo.ElementExistenceEdit;

/**
 * Undo record of a created (created true) or deleted element: the element existence edit.
 */
public class CreationRecord extends ElementExistenceEdit
{
    public CreationRecord(DiagramElement element, boolean created)
    {
        super(element, created);
    }
}
