/*
 * Ignores the new enabled state and only asks the owner to update its display, so switching on and
 * switching off are handled alike.
 */
package app.diagram.editor;

import app.collab.JitListener;

/**
 * Shows the panel again when the just-in-time feature of the project is switched on or off.
 */
class JitListenerImpl implements JitListener {
    final DiagramEditorPanel owner;

    JitListenerImpl(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void featureChanged(boolean enabled) {
        this.owner.updateDisplay(true);
    }
}
