/*
 * Captures the scope panel, the collected column and row items and the lock provider, and when run
 * passes them unchanged to the panel's refreshFromCollections, doing nothing else.
 */
package app.excel;

import java.util.Collection;

/**
 * Fills the scope panel's lists from the collected items on the event dispatch thread.
 */
final class RefreshRunnable implements Runnable
{
    private final RelationshipScopePanel panel;
    private final Collection columnItems;
    private final Collection rowItems;
    private final LockProvider lockProvider;

    /**
     * Column items come before row items, both here and in the call to the panel.
     */
    RefreshRunnable(RelationshipScopePanel panel, Collection columnItems, Collection rowItems,
        LockProvider lockProvider)
    {
        this.panel = panel;
        this.columnItems = columnItems;
        this.rowItems = rowItems;
        this.lockProvider = lockProvider;
    }

    public void run()
    {
        this.panel.refreshFromCollections(this.columnItems, this.rowItems, this.lockProvider);
    }
}
