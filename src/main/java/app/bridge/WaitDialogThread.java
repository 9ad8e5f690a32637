/*
 * Shows the WaitDialogTask through ProgressRunner on a separate thread, so the caller's start()
 * returns at once and createProject can go on to issue its request.
 */
package app.bridge;

import java.awt.Component;

import app.progress.ProgressRunner;

/* Shows the wait dialog */
class WaitDialogThread extends Thread {
    final Component parent;
    final WaitDialogTask waitTask;
    final TeamworkProjectAction owner;

    WaitDialogThread(TeamworkProjectAction owner, Component parent, WaitDialogTask waitTask) {
        this.owner = owner;
        this.parent = parent;
        this.waitTask = waitTask;
    }

    @Override
    public void run() {
        ProgressRunner.showProgress(this.parent, this.waitTask);
    }
}
