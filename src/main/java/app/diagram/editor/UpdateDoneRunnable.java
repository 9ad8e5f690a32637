/*
 * Revalidates the panel's layout before repainting, so the repaint draws the bounds that layout
 * just computed.
 */
package app.diagram.editor;

/**
 * Posted after each display update: lays the panel out and repaints it.
 */
class UpdateDoneRunnable implements Runnable {
    final DiagramEditorPanel owner;

    UpdateDoneRunnable(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DiagramEditorPanel.revalidateLayoutOf(this.owner);
        this.owner.repaint();
    }
}
