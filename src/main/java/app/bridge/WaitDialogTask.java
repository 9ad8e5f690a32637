/*
 * Progress task that keeps its dialog open until markDone is called from another thread. execute
 * polls the volatile done flag every 100 ms between beginTask and endTask, and the user cannot
 * cancel the task.
 */
package app.bridge;

import app.task.ProgressTask;
import app.support.ErrorLogger;

/* Wait dialog task that stays open until markDone is called */
class WaitDialogTask extends ProgressTask {
    private volatile boolean done;
    final TeamworkProjectAction owner;

    public WaitDialogTask(TeamworkProjectAction owner, String title, String message) {
        this.owner = owner;
        this.setProgressMinimum(0);
        this.setProgressMaximum(-1);
        this.setProgressValue(0);
        this.setCancellable(false);
        this.setTitle(title);
        this.setMessage(message);
    }

    public void markDone() {
        this.done = true;
    }

    @Override
    public void execute() {
        this.beginTask();

        try {
            while (true) {
                if (this.done) {
                    break;
                }

                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }

        this.endTask();
    }

    @Override
    public void onCancel() {
    }
}
