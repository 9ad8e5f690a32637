/*
 * On each resize of the owner component, asks every side tab to update its layout. During the
 * updates the owner is marked as loaded, and the previous loaded value is restored afterwards,
 * even if an update throws.
 */
package app.diagram.editor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
    final DiagramEditorPanel owner;

    ResizeListener(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        // The old value is saved so the finally block can set the flag back to false if it was
        // false before.
        boolean wasLoaded = owner.loaded;
        owner.loaded = true;
        try {
            if (owner.sideTabs != null) {
                int numTabs = owner.sideTabs.length;
                for (int i = 0; i < numTabs; i++) {
                    owner.sideTabs[i].updateLayout(true);
                }
            }
        } finally {
            owner.loaded = wasLoaded;
        }
    }
}
