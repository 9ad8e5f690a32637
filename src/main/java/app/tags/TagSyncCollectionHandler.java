/*
 * Tag-specific type binding for the generic collection sync handler.
 */
package app.tags;

import app.database.TagRecord;
import app.sync.SyncCollectionHandler;

public interface TagSyncCollectionHandler extends SyncCollectionHandler<TagRecord, TagChangeDetector, TagSyncState, TagCollection> {
}
