/*
 * Reacts to every property change event in the same way, whatever property or value it carries, by
 * asking the owning panel to update its display with true.
 */
package app.diagram.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the panel again when the project's server connection changes state.
 */
class ConnectionListenerImpl implements PropertyChangeListener {
    final DiagramEditorPanel owner;

    ConnectionListenerImpl(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        this.owner.updateDisplay(true);
    }
}
