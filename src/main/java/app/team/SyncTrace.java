package app.team;

/**
 * Records the creating thread and a stack trace at creation time.
 */
class SyncTrace {
    final Thread thread;
    final Throwable creationTrace;

    public SyncTrace() {
        this.thread = Thread.currentThread();
        // Never thrown; it only captures the stack where the sync began.
        this.creationTrace = new Throwable();
    }
    
}
