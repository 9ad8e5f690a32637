/*
 * The sub-level button toggles: with a child editor attached it removes the whole chain below,
 * otherwise it adds one sub-level editor.
 */
package app.ui.property;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubLevelAction implements ActionListener {
    final PropertyEditorPanel owner;

    SubLevelAction(PropertyEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (owner.childEditor != null) {
            owner.removeSubLevel();
        } else {
            owner.addSubLevel();
        }
    }
}
