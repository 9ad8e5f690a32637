/*
 * Revalidates the owner's layout through the panel's static helper and only then repaints, so
 * painting uses the new layout.
 */
package app.diagram.editor;

/**
 * Posted once a view has opened: lays the panel out again on the event dispatch thread.
 */
class ThreadSafeRunnable implements Runnable {
    final DiagramEditorPanel owner;

    ThreadSafeRunnable(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DiagramEditorPanel.revalidateLayoutOf(this.owner);
        this.owner.repaint();
    }
}
