/*
 * A callback whose invoke asks the shared ServiceLocator instance to update, whichever owner panel
 * it holds.
 */
package app.diagram.editor;

import app.callback.Callback;
import app.services.ServiceLocator;

class ProcessCloseListener implements Callback {
    final DiagramEditorPanel owner;

    ProcessCloseListener(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    public void invoke() {
        ServiceLocator.getInstance().update();
    }
}
