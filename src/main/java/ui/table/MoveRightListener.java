/*
 * Menu action that moves the selected columns right through the ContextUtil. It does nothing when
 * the permission check fails.
 */
package ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveRightListener implements ActionListener {
    final HeaderMouseListener owner;

    MoveRightListener(HeaderMouseListener owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!owner.owner.getPermission().isAllowed())
            return;

        owner.owner.moveRight();
    }
}
