/*
 * Changes a tag's background and foreground colors. applyLocally finds the record by vpId, runs a
 * TagRecordOp, saves its server id, then writes both colors and updates the store. applyRemotely
 * PUTs both colors as hex strings in a URL-encoded form to the tag's color endpoint. The id field
 * links the phases; when the record was not found it is null and no request is made.
 */
package app.tags;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;

import app.database.ColorCodec;
import app.database.RecordStore;
import app.database.TagRecord;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncItem;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class TagColorUpdate
    extends
        TagEntryBase
{
    Integer vpId;
    /**
     * Boxed, so the mapper can carry a missing value through as null.
     */
    final Integer bgColor;
    final Integer fgColor;

    /**
     * Server id handed from applyLocally, or from the mapper, to applyRemotely.
     */
    Integer id;

    public TagColorUpdate
    (
        Integer vpId,
        Integer bgColor,
        Integer fgColor
    )
    {
        this.vpId          = vpId         ;
        this.bgColor       = bgColor      ;
        this.fgColor       = fgColor      ;
    }

    @Override
    public String typeKey()
    {
        return "54_U_T_C";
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
        // No record means no local change and a cleared id, which skips the remote step.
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

                // Captured before the colors change; the update does not touch the server id.
                id = tag.getId();
                // Both colors are replaced together, even if only one of them differs.
                tag.setBgColor(bgColor);
                tag.setFgColor(fgColor);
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
        // Without a server id there is nothing to address, so nothing is sent.
        if (id != null)
        {
            WebTarget
            webTarget =
            request.
            target
            (
                "/tags/{0}/color",
                id
            );

            // The inner addFormParam puts bgColor into a new Form, and the outer call adds fgColor
            // to its result; each value is decoded by ColorCodec and then written as hex by
            // SyncItem.toHex.
            Form
            bodyParams =
            addFormParam
            (
            addFormParam
            (
                new Form(),
                "bgColor",
                SyncItem.
                toHex
                (
                    ColorCodec.
                    decode(bgColor)
                )
            ),
                "fgColor",
                SyncItem.
                toHex
                (
                    ColorCodec.
                    decode(fgColor)
                )
            );

            // This endpoint takes a form body, unlike the JSON bodies sent for the active and
            // description updates.
            request.
            authorize
            (
                webTarget.request()
            ).
            put
            (
                Entity.entity
                (
                    bodyParams,
                    MediaType.APPLICATION_FORM_URLENCODED
                )
            );
        }
    }

    public static EntityMapper<TagColorUpdate>
    factory()
    {
        return new TagColorUpdateMapper();
    }
}
