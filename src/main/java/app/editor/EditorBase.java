/*
 * Base of the editors for one compartment's items. It holds the shared ItemContext until release
 * drops it, and it allows editing unless a subclass overrides isLocked.
 */
package app.editor;

/**
 * Edits the items of one compartment of a shape.
 */
public abstract class EditorBase {
    private ItemContext context;

    protected EditorBase(ItemContext context) {
        this.context = context;
    }

    /** Whether the items cannot be edited; they can unless a subclass says otherwise. */
    public boolean isLocked() {
        return false;
    }

    /** Lets go of what the editor holds; it is not used again. */
    protected void release() {
        context = null;
    }
}
