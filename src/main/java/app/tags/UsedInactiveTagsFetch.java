/*
 * Fetches three groups of inactive tags that are still in use. applyLocally copies three
 * precomputed arrays from the local RecordStore. applyRemotely GETs the groups from the server as
 * id lists and maps each list to local records with findByIds. A SyncHelper built from this entry
 * and the factory reports completion in each phase, or failure on a non-200 reply.
 */
package app.tags;

import com.vp.vpserver.shared.uexceler.UsedInactiveTagResultDTO;

import java.util.ArrayList;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import app.database.RecordStore;
import app.database.SessionContext;
import app.database.TagRecord;
import app.sync.SyncCall;
import app.sync.SyncHelper;
import app.sync.SyncRequest;

public final class UsedInactiveTagsFetch
extends
    TagEntryBase
{
    /**
     * Built from this entry and the factory given to the constructor; every completion and failure
     * is reported through it.
     */
    private final SyncHelper helper;

    /**
     * These arrays are set by whichever phase ran last.
     */
    private TagRecord[] includeAllSprints;
    private TagRecord[] notInSprints;
    private TagRecord[] includeOpenedSprints;

    public UsedInactiveTagsFetch
    (
        UsedInactiveTagsFetchFactory factory
    )
    {
        helper =
        new SyncHelper(this, factory);
    }

    @Override
    public String typeKey()
    {
        return "58_G_U_I_T";
    }

    public TagRecord[] getIncludeAllSprints()
    {
        return includeAllSprints;
    }

    public TagRecord[] getNotInSprints()
    {
        return notInSprints;
    }

    public TagRecord[] getIncludeOpenedSprints()
    {
        return includeOpenedSprints;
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
        try
        {
            RecordStore
            recordStore = call.getContext().getRecordStore();

            includeAllSprints = recordStore.getIncludeAllSprints();
            notInSprints = recordStore.getNotInSprints();
            includeOpenedSprints = recordStore.getIncludeOpenedSprints();

            return true;
        }
        finally
        {
            // Runs in a finally block, so local completion is reported even if a store read
            // throws.
            helper.completeLocal
            (
                call
            );
        }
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
            "/projects/{0}/used-inactive-tags",
            request.getProjectId()
        );

        Response
        response =
        request.
        authorize
        (
            webTarget.request()
        ).
        get();

        // Only 200 counts as success; any other status, including other 2xx codes, goes to
        // helper.fail.
        int status = response.getStatus();

        if (status == Response.Status.OK.getStatusCode())
        {
            UsedInactiveTagResultDTO
            usedInactiveTagResultDTO =
                response.readEntity
                (
                    UsedInactiveTagResultDTO.class
                );

            // The three arrays are replaced together under the lock.
            synchronized (SessionContext.LOCK)
            {
                // The server sends int arrays, which are boxed first because findByIds takes
                // Integer[].
                includeAllSprints = request.getContext().getRecordStore().findByIds(toIntegerArray(usedInactiveTagResultDTO.getIncludeAllSprints()));
                notInSprints = request.getContext().getRecordStore().findByIds(toIntegerArray(usedInactiveTagResultDTO.getNotInSprints()));
                includeOpenedSprints = request.getContext().getRecordStore().findByIds(toIntegerArray(usedInactiveTagResultDTO.getIncludeOpenedSprints()));
            }

            // Completion is reported only after all three arrays have been set.
            helper.completeRemote();
        }
        else
        {
            helper.fail
            (
                status,
                response
            );
        }
    }

    /**
     * A null array gives an empty result, and ids keep their order: {4, 9} becomes [4, 9].
     */
    private Integer[] toIntegerArray(int[] array)
    {
        ArrayList<Integer> result = new ArrayList<>();
        if (array != null)
        {
            for(int value : array)
            {
                result.add(value);
            }
        }
        return result.toArray(new Integer[result.size()]);
    }
}
