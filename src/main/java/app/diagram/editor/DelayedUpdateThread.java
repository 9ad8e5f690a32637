/*
 * Sleeps for the given number of milliseconds, then flushes the owner's pending update. An
 * interrupt during the sleep ends the thread without flushing.
 */
package app.diagram.editor;

/**
 * Waits out the rest of the refresh delay, then writes the held update.
 */
class DelayedUpdateThread extends Thread {
    final DiagramEditorPanel owner;
    final long wait;

    DelayedUpdateThread(DiagramEditorPanel owner, long wait) {
        this.owner = owner;
        this.wait = wait;
        // A daemon thread, so a pending wait does not keep the JVM running.
        this.setDaemon(true);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.wait);
        } catch (InterruptedException e) {
            return;
        }
        DiagramEditorPanel.flushPendingUpdateOf(this.owner);
    }
}
