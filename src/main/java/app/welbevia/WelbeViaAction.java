/*
 * Names the step actions passed to WebSync.submit, which only logs them.
 */
package app.welbevia;

/**
 * The step actions that a cloud-hosted project hands to web sync.
 */
public enum WelbeViaAction {
    COMPLETE,
    COMPLETE_FINAL,
    REFRESH
}
