/*
 * Describes work for a progress dialog. Subclasses implement execute, while the dialog reads the
 * title, message, progress bounds and value, and whether the task can be cancelled. beginTask and
 * endTask switch a volatile running flag, so another thread sees the change. The other fields are
 * plain and carry no such cross-thread guarantee.
 */
package app.task;

/**
 * Work shown under a progress dialog: its title, message, progress range (a maximum of -1 means
 * no known end) and whether the user may cancel it. execute does the work.
 */
public abstract class ProgressTask {
    private String title;
    private String message;
    private int progressMinimum;
    /**
     * The class comment uses -1 for a task with no known end; the field itself starts at 0.
     */
    private int progressMaximum;
    private int progressValue;
    /**
     * Tasks start cancellable until setCancellable(false) is called.
     */
    private boolean cancellable = true;
    private volatile boolean running;

    public abstract void execute();

    /** Called when the user cancels a cancellable task. */
    public void onCancel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getProgressMinimum() {
        return progressMinimum;
    }

    public void setProgressMinimum(int progressMinimum) {
        this.progressMinimum = progressMinimum;
    }

    public int getProgressMaximum() {
        return progressMaximum;
    }

    public void setProgressMaximum(int progressMaximum) {
        this.progressMaximum = progressMaximum;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /** Marks the work as started. */
    public void beginTask() {
        running = true;
    }

    /** Marks the work as ended. */
    public void endTask() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
