package app.excel;

/**
 * Hands out the lock held while the scope panel restores a selection, so that the host does not
 * take the change for a user's choice.
 */
public interface LockProvider
{
    /**
     * Takes the lock.
     *
     * @return the lock, to release when done
     */
    UpdateLock lock();
}
