/*
 * Wraps a panel and a force flag in a Runnable, so updateDisplay can be queued and run later with
 * the flag unchanged.
 */
package app.diagram.editor;

/**
 * Runs a display update posted from another thread on the event dispatch thread.
 */
class UpdateRunnable implements Runnable {
    final DiagramEditorPanel owner;
    final boolean force;

    UpdateRunnable(DiagramEditorPanel owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public void run() {
        this.owner.updateDisplay(this.force);
    }
}
