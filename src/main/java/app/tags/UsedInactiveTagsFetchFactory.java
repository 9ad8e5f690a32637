/*
 * Declares the SyncFactory type for UsedInactiveTagsFetch, whose constructor passes it to its
 * SyncHelper.
 */
package app.tags;

import app.sync.SyncFactory;

public interface UsedInactiveTagsFetchFactory
extends SyncFactory<UsedInactiveTagsFetch>
{
}
