/*
 * Changes a tag's description. applyLocally finds the record by vpId, runs a TagRecordOp, saves
 * its server id, then writes the new description and updates the store. applyRemotely PUTs the
 * description as a JSON body to the tag's description endpoint. A missing record leaves id null,
 * and then no request is sent.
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

public final class TagDescriptionUpdate
    extends
        TagEntryBase
{
    Integer vpId;
    final String description;

    /**
     * Server id handed from applyLocally, or restored by the mapper, to applyRemotely.
     */
    Integer id;

    public TagDescriptionUpdate
    (
        Integer vpId,
        String description
    )
    {
        this.vpId          = vpId         ;
        this.description   = description  ;
    }

    @Override
    public String typeKey()
    {
        return "55_U_T_D";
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
        // With no record, nothing changes locally and id is cleared.
        if (tag != null)
        {
            SyncTracker
            tracker = new SyncTracker();
            try
            {
                new TagRecordOp
                (
                    tag
                ).
                run
                (
                    call,
                    tracker
                );

                // Captured before the update; the server id itself is not changed.
                id = tag.getId();
                tag.setDescription(description);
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
        // No server id means there is no server tag to address.
        if (id != null)
        {
            WebTarget
            webTarget =
            request.
            target
            (
                "/tags/{0}/description",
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
                    description,
                    MediaType.APPLICATION_JSON
                )
            );
        }
    }

    public static EntityMapper<TagDescriptionUpdate>
    factory()
    {
        return new TagDescriptionUpdateMapper();
    }
}
