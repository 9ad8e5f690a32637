/*
 * Runs a blocking server connect for the owner's project. Afterwards, even when connect throws, it
 * always clears the connectable flag and updates the display.
 */
package app.diagram.editor;

/**
 * Connects the panel's project to the server in the background, then shows the panel again. The
 * panel stops being connectable, so a failed connection offers a retry instead of another start.
 */
class InitThread extends Thread {
    final DiagramEditorPanel owner;

    InitThread(DiagramEditorPanel owner) {
        this.owner = owner;
        this.setDaemon(true);
    }

    @Override
    public void run() {
        try {
            app.server.ServerSupport.connect(this.owner.project, null);
        } finally {
            this.owner.connectable = false;
            this.owner.updateDisplay(true);
        }
    }
}
