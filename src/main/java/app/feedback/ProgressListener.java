/*
 * Receives status text from a long-running command.
 */
package app.feedback;

/**
 * Receives the status messages of a long command.
 */
public interface ProgressListener
{
    void showStatus(String message);
}
