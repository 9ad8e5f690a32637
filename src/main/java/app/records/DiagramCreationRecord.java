/*
 * Names ElementExistenceEdit for element creation and deletion, passing the element and the
 * created flag straight to it.
 */
package app.records;

import app.datatable.DiagramElement;
import app.undo.ElementExistenceEdit;

/**
 * Undo record of a created (created true) or deleted element: the element existence edit.
 */
public class DiagramCreationRecord extends ElementExistenceEdit
{
    public DiagramCreationRecord(DiagramElement element, boolean created)
    {
        super(element, created);
    }
}
