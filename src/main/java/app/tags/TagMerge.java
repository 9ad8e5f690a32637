/*
 * Merges one tag into another. applyLocally needs both records: it runs TagRecordOps on both tags
 * and TagRefSync on each item linked to the source, saves both server ids, links each of those
 * items to the target tag, and then removes the source. applyRemotely POSTs to the merge endpoint
 * with the source and target server ids. When either tag is missing, both ids are cleared and no
 * request is made.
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
import app.sync.EntityMapper;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class TagMerge
    extends
        TagEntryBase
{
    Integer vpId;
    /**
     * vpId of the tag that survives the merge.
     */
    Integer toVpId;

    /**
     * Server ids of the source and target tags, handed to applyRemotely or restored by the mapper.
     */
    Integer    id;
    Integer toId;

    public TagMerge
    (
        Integer    vpId,
        Integer  toVpId
    )
    {
        this.vpId        =        vpId;
        this.toVpId      =      toVpId;
    }

    @Override
    public String typeKey()
    {
        return "53_M_T";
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
         tagLinks  = context.getTagLinks();
        TagIndex
         tagIndex = context.getTagIndex();

        TagRecord
        tag =
        recordStore.
        findByVpId
        (vpId);

        TagRecord
        toTag =
        recordStore.
        findByVpId
        (toVpId);

        // If either tag is missing, nothing is merged locally.
        if (tag != null && toTag != null)
        {
            // Only the source tag's links are collected; items already linked to the target are
            // handled by the find check below.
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
                // Both records get an op before any links change.
                new TagRecordOp(tag).run(call, tracker);
                new TagRecordOp(toTag).run(call, tracker);

                for
                (
                    TagRef
                        ref : tagRefs
                )
                {
                    new TagRefSync(ref).run(call, tracker);
                }

                // Both server ids are read before the source record is removed.
                id = tag.getId();
                toId = toTag.getId();

                // Re-link every tagged item to the target tag unless already linked
                for
                (
                    TagRef
                        ref : tagRefs
                )
                {
                    // Example: if item 9 already has a link to target 5, find(9, 5) is non-null
                    // and no second link is added.
                    if (tagLinks.find
                        (ref.getVpId(), toVpId
                        ) == null)
                        tagLinks.add
                        (
                            new TagLink
                            (
                                ref.getVpId(),
                                toVpId
                            )
                        );
                }
                // The source is removed only after its items are linked to the target.
                tag.remove(context, tracker);
            }
            finally
            {
                tracker.finishLocal(this, call);
            }
        }
        else
        {
            id   = null;
            toId = null;
        }
        return true;
    }

    @Override
    protected void applyRemotely
    (
        SyncRequest request
    )
    {
        // Both server ids are required; a single missing id skips the request.
        if (id != null && toId != null)
        {
            // The placeholders take the ids in order: id 10 and toId 20 give "/tags/10/merge/20".
            WebTarget
            webTarget =
            request.targetWithIds
            (
                "/tags/{0}/merge/{1}",
                new Integer[] { id, toId }
            );

            // The merge POST carries no body.
            request.
            authorize
            (
                webTarget.request()
            ).
            post(null);
        }
    }

    public static EntityMapper<TagMerge>
    factory()
    {
        return new TagMergeMapper();
    }
}
