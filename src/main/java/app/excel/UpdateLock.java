package app.excel;

/**
 * A lock taken from a {@link LockProvider}.
 */
public interface UpdateLock
{
    /**
     * Releases the lock.
     */
    void release();
}
