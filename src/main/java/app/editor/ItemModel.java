/*
 * ItemRenderer reads indices 0 to getItemCount minus one through both getters and takes a null
 * element as a heading.
 */
package app.editor;

import app.datatable.DiagramElement;

/**
 * The lines a shape's compartments show: a label for each, and the element a member line shows
 * (none for a heading).
 */
public interface ItemModel {
    int getItemCount();

    String getItemLabel(int index);

    /** The element the line shows, or null for a heading. */
    DiagramElement getItemElement(int index);
}
