package app.architecture;

/**
 * Told about the completion of a process step: before it is submitted to web sync, or after it
 * was completed locally.
 */
public interface CompletionCallback {

    /**
     * Called before a cloud-hosted step completion is submitted.
     */
    void beforeSubmit(boolean finalResult);

    /**
     * Called after a local step completion has finished.
     */
    void afterComplete(boolean finalResult);
}
