/*
 * Starts a daemon thread that sleeps for the delay and then runs the task once.
 */
package app.task;

/**
 * Runs a named task once, on a background thread, after a delay.
 */
public class TaskRunner {

    /** Starts the task after delayMillis milliseconds on a daemon thread named after the task. */
    public void run(String name, Runnable task, int delayMillis) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // An interrupt during the delay ends the thread without running the task.
                return;
            }
            task.run();
        }, name);
        thread.setDaemon(true);
        thread.start();
    }
}
