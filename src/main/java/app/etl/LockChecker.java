/*
 * Turns a lock state that may be null into a yes or no: Boolean.TRUE is locked, while FALSE and
 * null are not.
 */
package app.etl;

/**
 * Reads a lock state: only a known, locked state counts as locked.
 */
public final class LockChecker {

    private LockChecker() {
    }

    public static boolean isLocked(Boolean state) {
        return Boolean.TRUE.equals(state);
    }
}
