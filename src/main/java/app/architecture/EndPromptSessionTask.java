/*
 * When run, hands the created flag to ArchitectureUtils.endPromptSession, so that ending the
 * session can be queued as a job.
 */
package app.architecture;

/**
 * Ends a delete prompt session on the event thread.
 */
public class EndPromptSessionTask implements Runnable
{
    private final boolean created;

    public EndPromptSessionTask(boolean created)
    {
        this.created = created;
    }

    @Override
    public void run()
    {
        ArchitectureUtils.endPromptSession(this.created);
    }
}
