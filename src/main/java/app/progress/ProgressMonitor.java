/*
 * Holds a fraction, a message and a done flag for one task. update overwrites the fraction and the
 * message, while done sets the fraction to 1.0 and leaves the message as it was.
 */
package app.progress;

/**
 * The progress of one long task: how far it is (0 to 1) and what it is doing.
 */
public class ProgressMonitor {
    private double fraction;
    private String message;
    private boolean done;

    /** Starts following a new task. */
    public static ProgressMonitor begin() {
        return new ProgressMonitor();
    }

    public void update(double fraction, String message) {
        this.fraction = fraction;
        this.message = message;
    }

    public void done() {
        this.fraction = 1.0;
        this.done = true;
    }
}
