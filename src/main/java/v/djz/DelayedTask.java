/*
 * Wraps a Swing timer that runs every 30 seconds between start and stop. Each tick auto-saves the
 * editor only if it reports unsaved changes, and the check and the save run on the event thread.
 */
package v.djz;

import javax.swing.Timer;

import app.diagram.editor.DiagramEditor;

/**
 * While started, auto-saves the editor's diagram every 30 seconds when it has changes.
 */
public class DelayedTask {
    private final Timer timer;

    public DelayedTask(final DiagramEditor editor) {
        // The delay is in milliseconds, and a Swing timer repeats by default.
        this.timer = new Timer(30000, e -> {
            if (editor.isDirty()) {
                editor.autoSave();
            }
        });
    }

    public void start() {
        this.timer.start();
    }

    public void stop() {
        this.timer.stop();
    }
}
