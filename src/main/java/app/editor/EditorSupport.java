/*
 * Subclasses tie in-place editing to one diagram view. They receive the shape's items, say whether
 * editing is allowed, build a text component for each EditorSession, and supply the container it
 * is placed in.
 */
package app.editor;

import java.awt.Container;

import javax.swing.text.JTextComponent;

import app.view.DiagramView;

/**
 * Supports in-place editing of a shape's items in a diagram view: where editors are placed and
 * how they are made.
 */
public abstract class EditorSupport {
    public abstract DiagramView getView();

    public abstract boolean isEditable();

    /** The container the editors are placed in. */
    public abstract Container getContainer();

    /** Makes the editor of one item's in-place edit. */
    public abstract JTextComponent createEditor(EditorSession session);

    /** Tells the support which items the shape shows. */
    public abstract void setElements(TreeItem[] items);
}
