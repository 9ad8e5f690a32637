/*
 * Decides from the canvas's sync time whether the owning panel reloads.
 */
package app.diagram.editor;

import app.canvas.CanvasModel;
import app.canvasplugin.CanvasSync;

/**
 * Syncs a canvas map: when forced, or when it was never synced, records the sync and shows the
 * map again so its page reloads the canvas.
 */
class CanvasSyncTask implements Runnable {
    final DiagramEditorPanel owner;
    final boolean force;
    final CanvasModel canvas;
    final CanvasSync sync;

    CanvasSyncTask(DiagramEditorPanel owner, boolean force, CanvasModel canvas, CanvasSync sync) {
        this.owner = owner;
        this.force = force;
        this.canvas = canvas;
        this.sync = sync;
    }

    @Override
    public void run() {
        // A zero timestamp counts as never synced; otherwise only force makes the task sync.
        if (this.force || this.canvas.getSyncedAt() == 0) {
            // The time is stamped before the reload, so a later unforced task for the same canvas
            // skips it.
            this.canvas.setSyncedAt(System.currentTimeMillis());
            this.owner.reload();
        }
    }
}
