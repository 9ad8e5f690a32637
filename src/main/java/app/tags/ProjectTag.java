/*
 * Creates one project tag locally and then on the server. applyLocally finds the local TagRecord
 * by vpId, or adds a new active one and runs a TagRecordOp on it. applyRemotely later POSTs the
 * tag as JSON to the project's tag list and writes the returned server id onto that record. The
 * vpId field connects the two phases: applyLocally sets it from the record, and applyRemotely
 * looks the record up again by it. Each phase closes its SyncTracker in a finally block, and the
 * remote write-back runs under SessionContext.LOCK between request.beginUpdate and
 * request.endUpdate.
 */
package app.tags;

import app.database.ColorCodec;
import app.database.RecordStore;
import app.database.SessionContext;
import app.database.TagRecord;
import com.vp.vpserver.shared.uexceler.UxTagDTO;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncItem;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class ProjectTag extends TagEntryBase
{
    final int bgColor;
    final int fgColor;
    final String description;
    /**
     * Not final because applyLocally and ProjectTagMapper both assign it; it can be null until a
     * record has been found or created.
     */
    Integer vpId;
    final String name;

    /**
     * Set only by applyLocally; stays null until that has run.
     */
    private TagRecord record;

    public ProjectTag
    (
        String             name
       ,String             description
       ,int                bgColor
       ,int                fgColor
    )
    {
        this.name        = name        ;
        this.description = description ;
        this.bgColor     = bgColor     ;
        this.fgColor     = fgColor     ;
    }

    @Override
    public String typeKey()
    {
        return "50_C_T";
    }

    public TagRecord getRecord()
    {
        return record;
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

        SyncTracker
        tracker = new SyncTracker();

        try
        {
            TagRecord
            tagRecord = null;

            // With no vpId there is nothing to look up, so a tag built by the constructor alone
            // always goes down the create path.
            if (vpId != null)
            {
                tagRecord =
                recordStore.
                findByVpId
                ( vpId );
            }

            // Reached when vpId is null or no record carries it; the new record has no server id
            // yet and is created active (last argument false).
            if (tagRecord == null)
            {
                tagRecord =
                new TagRecord
                (
                    null           ,
                    vpId           ,
                    null           ,
                    name           ,
                    description    ,  // description
                    bgColor        ,
                    fgColor        ,
                    false
                );

                // The record is put into the store before the op runs on it, and the op is built
                // with the two-argument constructor and a true flag.
                recordStore.add
                (
                    tagRecord
                );

                (new TagRecordOp(tagRecord, true))
                .run(call, tracker);
            }

            // vpId is taken back from the record so applyRemotely can find this same record,
            // including one created here with a null vpId.
            vpId = tagRecord.getVpId();
            record = tagRecord;
        }
        finally
        {
            // Runs even when the lookup, add or op throws, so the tracker is always finished for
            // this entry.
            tracker.finishLocal(this, call);
        }

        return true;
    }

    @Override
    protected void applyRemotely
    (
        SyncRequest request
    )
    {
        RecordStore
        recordStore = request.getContext().getRecordStore();

        // The "{0}" placeholder is filled with the current project id.
        WebTarget
        webTarget =
        request.target
        (
            "/projects/{0}/tags",
            request.getProjectId()
        );

        UxTagDTO
        uxTagDto = new UxTagDTO();
        uxTagDto.setName        (name                                                     );
        uxTagDto.setDescription (description                                              );
        // Stored colors are ints; ColorCodec.decode turns each into a color that SyncItem.toHex
        // writes as a hex string, the same encoding TagColorUpdate sends.
        uxTagDto.setBgColor     (SyncItem.toHex(ColorCodec.decode(bgColor)));
        uxTagDto.setFgColor     (SyncItem.toHex(ColorCodec.decode(fgColor)));
        // A newly created tag is always sent as active, matching the local record.
        uxTagDto.setInactive    (false                                                    );

        // The response body is the server's copy of the tag, including the id it assigned.
        UxTagDTO
        outUxTagDto =
        request.
        authorize
        (
            webTarget.request()
        ).
        post
        (
            Entity.entity
            (
                uxTagDto,
                MediaType.APPLICATION_JSON
            ),
            UxTagDTO.class
        );

        // The HTTP call above runs outside the lock; only the local write-back is serialized.
        synchronized(SessionContext.LOCK)
        {
        try
        {
            request.beginUpdate();

            Integer
            serverId = outUxTagDto.getTagId();

            TagRecord
            tagRecord =
            recordStore.
            findByVpId
            ( vpId );

            // If the record has disappeared by the time the reply arrives, the server id is
            // dropped and neither TagUpdater nor request.complete runs.
            if (tagRecord != null)
            {
                tagRecord.setId(serverId);
                recordStore.update(tagRecord);

                SyncTracker
                tracker = new SyncTracker();

                try
                {
                    TagUpdater
                    tagUpdater = new TagUpdater();
                    // TagUpdater applies the returned DTO before the request is marked complete
                    // for this entry.
                    tagUpdater.update(outUxTagDto, this, request, tracker);
                    request.complete(this);
                }
                finally
                {
                    tracker.finishRemote(this, request);
                }
            }
        }
        finally
        {
            request.endUpdate();
        }
        }
    }

    /**
     * Returns the mapper that saves, loads and remaps instances of this entry.
     */
    public static EntityMapper<ProjectTag>
    factory()
    {
        return new ProjectTagMapper();
    }
}
