/*
 * One-shot ancestor listener: the first time the panel gets an ancestor, it unregisters itself and
 * updates the panel's busy state. Removal and move events are ignored.
 */
package app.diagram.editor;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Activates the canvas once the panel is shown, then removes itself.
 */
class DeferredAncestorListener implements AncestorListener {
    final DiagramEditorPanel owner;

    DeferredAncestorListener(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        // Unregistering first keeps later ancestor events from repeating the update.
        this.owner.removeAncestorListener(this);
        DiagramEditorPanel.updateBusyStateOf(this.owner);
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }
}
