/*
 * Holds one process-wide flag that one thread sets and others read; volatile makes each write
 * visible to readers without locking.
 */
package app.util;

/**
 * Whether the embedded browser engine is still starting, while no browser can be created.
 */
public final class BrowserStartup {

    private static volatile boolean inProgress;

    private BrowserStartup() {
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    public static void setInProgress(boolean value) {
        inProgress = value;
    }
}
