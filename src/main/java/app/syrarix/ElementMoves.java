/*
 * Reorders a collection by moving one element between positions. It bounds-checks both indexes,
 * checks that the element may be modified, shifts an array of the elements and rewrites the
 * collection in the new order.
 */
package app.syrarix;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;

/**
 * Moves an element to another place in the collection that orders it.
 */
final class ElementMoves {
    private ElementMoves() {
    }

    /** Moves the element at from to the place to; nothing happens outside the collection's bounds. */
    static void move(MetaElementCollection elements, int from, int to, EditPermission permission, DiagramElement element) {
        int size = elements.metaModelElementCount();
        if (from < 0 || to < 0 || from >= size || to >= size)
            return;
        if (!element.canModify() || (permission != null && !permission.isEditable(element)))
            return;
        // Example with A B C D, from 1 to 3: the shift gives A C D D, and order[3] = B gives A C D
        // B. From 3 to 1, the shift right gives A B B C, and order[1] = D gives A D B C.
        DiagramElement[] order = elements.toMetaModelElementArray();
        DiagramElement moved = order[from];
        if (from < to)
            System.arraycopy(order, from + 1, order, from, to - from);
        else
            System.arraycopy(order, to, order, to + 1, from - to);
        order[to] = moved;
        for (DiagramElement e : elements.toMetaModelElementArray())
            elements.removeMetaModelElement(e);
        for (DiagramElement e : order)
            elements.addMetaModelElement(e);
    }
}
