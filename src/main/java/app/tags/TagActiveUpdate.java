/*
 * Changes whether a tag is active. applyLocally finds the record by vpId, runs a TagRecordOp on
 * it, saves its server id into id, then stores the new inactive flag. applyRemotely PUTs the
 * opposite flag to the tag's active endpoint using that id. The id field is the handoff between
 * the two phases; when it is null the remote step sends nothing.
 */
package app.tags;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import app.database.RecordStore;
import app.database.TagRecord;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class TagActiveUpdate
    extends
        TagEntryBase
{
    Integer vpId;
    final boolean inactive;

    /**
     * Server id captured by applyLocally or restored by the mapper; null when the record was not
     * found.
     */
    Integer id;

    public TagActiveUpdate
    (
        Integer vpId,
        boolean inactive
    )
    {
        this.vpId          = vpId         ;
        this.inactive      = inactive     ;
    }

    @Override
    public String typeKey()
    {
        return "57_U_T_I";
    }

    @Override
    protected boolean canApplyLocally
    (
        SyncCall call
    )
    {
        return true;
    }

    @Override
    protected boolean applyLocally
    (
        SyncCall call
    )
    {
        RecordStore
        recordStore = call.getContext().getRecordStore();
        TagRecord
        tag =
        recordStore.
        findByVpId
        (
            vpId
        );
        // With no matching record nothing changes locally, and id is cleared so applyRemotely
        // skips the request.
        if (tag != null)
        {
            SyncTracker
            tracker = new SyncTracker();
            try
            {
                // The op runs before the record is changed.
                new TagRecordOp
                (
                    tag
                ).
                run
                (
                    call,
                    tracker
                );

                // The id is read before update, so it is available to applyRemotely even though
                // only the flag changes.
                id = tag.getId();
                tag.setInactive(inactive);
                recordStore.update(tag);
            }
            finally
            {
                tracker.finishLocal
                (
                    this,
                    call
                );
            }
        }
        else
        {
            id = null;
        }
        return true;
    }

    @Override
    protected void applyRemotely(
    SyncRequest
        request
    )
    {
        // A null id means there is no server tag to address, so no request is sent.
        if (id != null)
        {
            WebTarget
            webTarget =
            request.
            target
            (
                "/tags/{0}/active",
                id
            );

            request.
            authorize
            (
                webTarget.request()
            ).
            put
            (
            Entity.entity
            (
                ! inactive,
                MediaType.APPLICATION_JSON
            ));
        }
    }

    public static EntityMapper<TagActiveUpdate>
    factory()
    {
        return new TagActiveUpdateMapper();
    }
}
