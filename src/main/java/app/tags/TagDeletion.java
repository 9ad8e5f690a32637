/*
 * Deletes a tag. applyLocally collects the items linked to the tag, runs a TagRecordOp on the tag
 * and a TagRefSync on each linked item, saves the tag's server id and model id, then removes the
 * tag. applyRemotely sends DELETE for that server id. As a TagResolver it also maps the saved
 * server id back to the vpId, which other code can call after the record has been removed.
 */
package app.tags;

import java.util.ArrayList;

import javax.ws.rs.client.WebTarget;

import app.database.RecordStore;
import app.database.SessionContext;
import app.database.TagIndex;
import app.database.TagLink;
import app.database.TagLinks;
import app.database.TagRecord;
import app.database.TagRef;
import app.scrum.sync.TagRefSync;
import app.sync.BaseFunction;
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;
import app.sync.TagResolver;

public final class TagDeletion
    extends
        TagEntryBase
    implements
        TagResolver
{
    Integer vpId;
    Integer id;
    /**
     * Model id saved from the record; TagDeletionMapper passes it to findTag.
     */
    String  modelId;

    public TagDeletion
    (
        Integer vpId
    )
    {
        this.vpId = vpId;
    }

    @Override
    public String typeKey()
    {
        return "51_D_T";
    }

    /**
     * A null argument is ignored, so an id that is already set is never cleared through this
     * method.
     */
    public void setId(
        Integer id
    )
    {
        if (id != null)
        { this.id = id; }
    }

    public void setModelId(
        String modelId
    )
    {
        if (modelId != null)
        { this.modelId = modelId; }
    }

    /**
     * Example: with id 42 and vpId 7, resolve(42) returns 7 and resolve(43) returns null.
     */
    @Override
    public Integer resolve
    (
        Integer
            localId
    )
    {
        if (BaseFunction.isEqual(this.id, localId))
        { return this.vpId; }
        return null;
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
        SessionContext
        context = call.getContext();
        RecordStore
        recordStore = context.getRecordStore();
        TagLinks
        tagLinks = context.getTagLinks();
        TagIndex
        tagIndex = context.getTagIndex();

        TagRecord
        tag =
        recordStore.
        findByVpId
        (vpId);

        // A missing tag leads to the else branch, where nothing is deleted locally.
        if (tag != null)
        {
            // Links are read before the tag is removed, while they can still be found by the tag's
            // vpId.
            TagLink[]
            links = tagLinks.findByTag(vpId);
            ArrayList<TagRef>
            tagRefs = new ArrayList<>();
            for
            (
                TagLink
                    link : links
            )
            {
                tagRefs.add
                (
                    tagIndex.getByVpId(link.getRefId())
                );
            }

            SyncTracker
            tracker = new SyncTracker();

            try
            {
                // The tag's op and every linked item's sync run before anything is removed.
                new TagRecordOp(tag).run(call, tracker);

                for
                (
                    TagRef
                        ref : tagRefs
                )
                {
                    new TagRefSync(ref).run(call, tracker);
                }

                // Id and model id are read before the record is removed.
                setId(tag.getId());
                setModelId(tag.getModelId());

                tag.remove(context, tracker);
            }
            finally
            {
                tracker.finishLocal(this, call);
            }
        }
        else
        {
            // Because the setters ignore null, these calls leave any id or model id already loaded
            // by the mapper in place.
            setId     (null);
            setModelId(null);
        }
        return true;
    }

    @Override
    protected void applyRemotely
    (
        SyncRequest request
    )
    {
        // The DELETE is sent only when a server id is known.
        if (id != null)
        {
            WebTarget
            webTarget =
            request.target
            (
                "/tags/{0}",
                id
            );

            request.
            authorize
            (
                webTarget.request()
            ).
            delete();
        }
    }

    public static EntityMapper<TagDeletion>
    factory()
    {
        return new TagDeletionMapper();
    }
}
