/*
 * Moves the element one place toward the end of its collection when fired, by calling
 * ElementMoves.move from the stored index to index + 1.
 */
package app.syrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;

/**
 * "Move Next": moves the element one place down in its collection.
 */
public class MoveNextAction implements ActionListener {
    private final MetaElementCollection elements;

    private final DiagramElement element;

    private final int index;

    private final EditPermission permission;

    public MoveNextAction(MetaElementCollection elements, DiagramElement element, int index, EditPermission permission) {
        this.elements = elements;
        this.element = element;
        this.index = index;
        this.permission = permission;
    }

    public void actionPerformed(ActionEvent e) {
        // The index is fixed when the action is built. On the last element, index + 1 equals the
        // size, so move returns without change.
        ElementMoves.move(this.elements, this.index, this.index + 1, this.permission, this.element);
    }
}
