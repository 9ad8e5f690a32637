/*
 * Ctrl-Enter in a property editor's name field adds a sub-level, but only when no child editor
 * exists and the sub-level button is visible and enabled.
 */
package app.ui.property;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {
    final PropertyEditorPanel owner;

    EnterKeyAction(PropertyEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (owner.childEditor == null && owner.subLevelButton.isVisible() && owner.subLevelButton.isEnabled()) {
            owner.addSubLevel();
        }
    }
}
