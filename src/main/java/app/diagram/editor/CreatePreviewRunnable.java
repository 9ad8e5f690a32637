/*
 * Guards preview creation on the owner's diagramView being null, so later runs create nothing once
 * a preview exists.
 */
package app.diagram.editor;

/**
 * Creates the panel's preview once, on the event dispatch thread.
 */
class CreatePreviewRunnable implements Runnable {
    final DiagramEditorPanel owner;

    CreatePreviewRunnable(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.diagramView == null) {
            this.owner.createPreview();
        }
    }
}
