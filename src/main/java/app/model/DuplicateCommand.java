/*
 * Copies elements in three steps. prepare snapshots the elements array; run makes one copy of each
 * snapshot entry beside its original and replaces elements with the copies; complete drops the
 * snapshot. Because run reads the snapshot, prepare must come first.
 */
package app.model;

import app.datatable.DiagramElement;

/**
 * Duplicates elements next to themselves; after the run, elements holds the copies.
 */
public class DuplicateCommand implements Runnable
{
    public DiagramElement[] elements;

    public boolean copyChildren;

    public boolean selectCopies;

    private DiagramElement[] originals;

    /** Takes the elements to copy. */
    public void prepare()
    {
        // A null elements array gives an empty snapshot, and run then produces an empty copies
        // array.
        this.originals = this.elements == null ? new DiagramElement[0] : this.elements.clone();
    }

    @Override
    public void run()
    {
        DiagramElement[] copies = new DiagramElement[this.originals.length];
        for (int i = 0; i < this.originals.length; i++) {
            // Each copy goes under its original's own parent. Example: A under P and a top-level B
            // yield A' as a new child of P and B' as a new top-level element.
            copies[i] = copy(this.originals[i], this.originals[i].getParent());
        }
        this.elements = copies;
    }

    private DiagramElement copy(DiagramElement original, DiagramElement parent)
    {
        // Only the model type, the name and, with copyChildren, the children in order are copied.
        // A top-level copy is created in the original's repository.
        DiagramElement copy = parent != null ? parent.createChild(original.getModelType())
                : original.getModelRepository().createElement(original.getModelType());
        copy.setName(original.getName());
        if (this.copyChildren) {
            for (DiagramElement child : original.toChildrenArray()) {
                copy(child, copy);
            }
        }
        return copy;
    }

    /** Ends the command. */
    public void complete()
    {
        // After this, run needs another prepare.
        this.originals = null;
    }
}
