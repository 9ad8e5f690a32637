/*
 * Tag-specific type binding for the generic per-record sync handler.
 */
package app.tags;

import app.database.TagRecord;
import app.sync.SyncHandler;

public interface TagSyncHandler extends SyncHandler<TagRecord, TagChangeDetector, TagSyncState> {
}
