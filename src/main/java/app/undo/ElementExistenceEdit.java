/*
 * Records an element's creation or deletion so that Swing's undo machinery can reverse it. Undo
 * and redo first let AbstractUndoableEdit check and flip its state, then either remove the element
 * through the repository or restore it there. The parent and model index are state shared between
 * these steps: they are read at construction for a deletion and again before every removal, so a
 * restore always uses the place the element last had.
 */
package app.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * Undo record of an element's creation (created true) or deletion (created false). Undoing a
 * creation takes the element out again; undoing a deletion puts it back under its former
 * parent, at its former position.
 */
public class ElementExistenceEdit extends AbstractUndoableEdit
{
    private final DiagramElement element;
    private final boolean created;
    private final ModelRepository repository;
    private DiagramElement parent;
    private int index;

    public ElementExistenceEdit(DiagramElement element, boolean created)
    {
        this.element = element;
        this.created = created;
        // The repository is fixed when the edit is made, and both remove and restore report to it.
        this.repository = element.getModelRepository();
        // A deletion edit must read the element's place now, while the element still holds it; a
        // creation edit reads it only at its first removal.
        if (!created)
            keepPlace();
    }

    public DiagramElement getElement()
    {
        return element;
    }

    public boolean isCreated()
    {
        return created;
    }

    private void keepPlace()
    {
        parent = element.getParent();
        index = element.getModelIndex();
    }

    private void remove()
    {
        // Reading the place again keeps the index current if other edits moved the element since
        // it was recorded.
        keepPlace();
        repository.r_deleted(element);
    }

    private void restore()
    {
        repository.r_restored(element, parent, index);
    }

    public void undo()
    {
        super.undo();
        if (created)
            remove();
        else
            restore();
    }

    public void redo()
    {
        super.redo();
        if (created)
            restore();
        else
            remove();
    }
}
