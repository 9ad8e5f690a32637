/*
 * Callers implement invoke to resume their own work after an awaited step.
 */
package app.callback;

/**
 * Called back once something the caller waited for is over.
 */
public interface Callback {
    void invoke();
}
