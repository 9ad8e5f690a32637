/*
 * A single callback that is told whether the request succeeded.
 */
package app.model;

/**
 * Told when a request made for a project has finished.
 */
public interface CompletionListener {

    void onComplete(boolean success);
}
