/*
 * Lists a project's tags. applyLocally fills tags with every record in the local store.
 * applyRemotely GETs the server list and hands it to TagSynchronizer to reconcile the local
 * records. The reconcile runs under SessionContext.LOCK between request.beginUpdate and
 * request.endUpdate.
 */
package app.tags;

import com.vp.vpserver.shared.uexceler.UxTagDTO;

import java.util.List;

import javax.ws.rs.client.WebTarget;

import app.database.SessionContext;
import app.database.TagRecord;
import app.sync.SyncCall;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class ProjectTagsFetch extends TagEntryBase
{
    /**
     * Filled only by applyLocally; applyRemotely changes the store, not this array.
     */
    private TagRecord[] tags;

    @Override
    public String typeKey()
    {
        return "52_L_T";
    }

    public TagRecord[] getTags()
    {
        return tags;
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
        tags = call.getContext().getRecordStore().getAll();
        return true;
    }

    @Override
    protected void applyRemotely
    (
        SyncRequest request
    )
    {
        WebTarget
        webTarget =
        request.target
        (
            "/projects/{0}/tags",
            request.getProjectId()
        );

        // TagListType supplies the generic List<UxTagDTO> type, so the response body is read as a
        // list of tag DTOs.
        List<UxTagDTO>
        tagList =
        request.
        authorize
        (
            webTarget.request()
        ).
        get
        (
            new TagListType(this)
        );

        // The GET above runs outside the lock; only the local reconcile is serialized.
        synchronized(SessionContext.LOCK)
        {
            try
            {
                request.beginUpdate();
                SyncTracker
                tracker = new SyncTracker();
                try
                {
                    TagSynchronizer
                    tagSynchronizer = new TagSynchronizer();
                    tagSynchronizer.synchronize(tagList,true, this, request, tracker);
                }
                finally
                {
                    // The tracker is finished even if the synchronizer throws, and endUpdate still
                    // runs in the outer finally.
                    tracker.finishRemote(this, request);
                }
            }
            finally
            {
                request.endUpdate();
            }
        }
    }
}
