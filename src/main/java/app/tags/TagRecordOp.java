/*
 * Specializes RecordOpBase for tag records. It names the tag sync handler classes, loads a tag
 * from RecordStore by the record id held in the op context, and builds tag arrays and collections.
 * Every tag entry here runs one of these on a record before it changes or removes that record.
 */
package app.tags;

import java.util.ArrayList;

import app.database.RecordStore;
import app.database.SessionContext;
import app.database.TagRecord;
import app.sync.OpContext;
import app.sync.RecordOpBase;
import app.sync.RecordOpContext;
import app.sync.RecordTracker;
import app.sync.SyncCollectionHandler;
import app.sync.SyncHandler;

public final class TagRecordOp
    extends
    RecordOpBase
    <
    TagRecord,
    TagCollection,
    TagSyncState,
    TagChangeDetector
    >
{
    public TagRecordOp
    (
        TagRecord rec
    )
    {
        super(rec);
    }

    /**
     * Passes the flag unchanged to the base class; ProjectTag uses this form with true for a newly
     * added record.
     */
    public TagRecordOp
    (
        TagRecord rec,
        boolean pi
    )
    {
        super(rec, pi);
    }

    @Override
    protected Class<? extends
        SyncCollectionHandler<
            TagRecord, TagChangeDetector, TagSyncState,
            TagCollection>>
    collectionHandlerClass()
    {
        return TagSyncCollectionHandler.class;
    }

    @Override
    protected Class<? extends
        SyncHandler<
            TagRecord, TagChangeDetector, TagSyncState
            >>
    handlerClass()
    {
        return TagSyncHandler.class;
    }

    @Override
    protected TagRecord
    loadRecord
    (
        SessionContext
            env,
        OpContext
            ctx
    )
    {
        RecordStore store = env.getRecordStore();
        // The cast requires the context to be a RecordOpContext; any other OpContext type would
        // throw ClassCastException.
        return store.findById
        (
            ((RecordOpContext)ctx).getRecordId()
        );
    }

    @Override
    protected TagRecord[]
    newRecordArray
    (
        int length
    )
    {
        return new TagRecord[length];
    }

    @Override
    protected TagCollection
    newCollection
    (
        TagRecord rec,
        RecordTracker tracker
    )
    {
        // A null record yields an empty collection instead of an array that holds a null.
        if (rec != null)
            return new TagCollection
            (
                new TagRecord[] { rec },
                new ArrayList<>(),
                tracker
            );
        return new TagCollection
        (
            new TagRecord[0],
            new ArrayList<>(),
            tracker
        );
    }
}
