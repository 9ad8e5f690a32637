/*
 * Holds one suspended flag behind synchronized accessors, so a value written on one thread is seen
 * by reads on another.
 */
package app.recording;

/**
 * Switches the recording of a project's changes off while a command rewrites many elements.
 */
public class RecordManager
{
    private boolean suspended;

    public synchronized boolean isSuspended()
    {
        return this.suspended;
    }

    public synchronized void setSuspended(boolean suspended)
    {
        this.suspended = suspended;
    }
}
