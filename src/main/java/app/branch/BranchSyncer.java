/*
 * Plugs branches into the generic entity synchronizer. Local rows are loaded through the branch
 * DAO and paired with remote DTOs by TwId; a DTO with no row is inserted, and a row whose TwId or
 * name changed is rewritten. Removals are turned off and no remote item is skipped, so every
 * incoming DTO goes through the match, create or update path.
 */
package app.branch;

import com.vp.vpserver.shared.uexceler.UxBranchDTO;

import java.util.ArrayList;
import java.util.List;

import app.database.BranchEntity;
import app.database.SessionContext;
import app.sync.EntitySynchronizer;
import app.sync.BaseFunction;
import app.sync.SyncCollectionHandler;
import app.sync.SyncHandler;
import app.sync.SyncItem;
import app.sync.SyncRequest;
import app.sync.SyncTracker;

public final class BranchSyncer extends EntitySynchronizer<UxBranchDTO, BranchEntity, BranchDiff, BranchUpdate, BranchMerge> {

    @Override
    protected Class<? extends SyncCollectionHandler<BranchEntity, BranchDiff, BranchUpdate, BranchMerge>> collectionHandlerClass() {
        return BranchSyncFactory.class;
    }

    @Override
    protected Class<? extends SyncHandler<BranchEntity, BranchDiff, BranchUpdate>> handlerClass() {
        return BranchSyncHandler.class;
    }

    @Override
    protected boolean hasRemovals() {
        // Branches report no removals to the synchronizer.
        return false;
    }

    @Override
    protected boolean skipTag(UxBranchDTO remoteItem, BranchEntity localItem, SyncItem item, SyncRequest request, SyncTracker tracker) {
        return false;
    }

    @Override
    protected BranchEntity[] loadAllTags(SessionContext context) {
        // Every stored branch row forms the local side of the comparison.
        return context.getBranchDao().findAll();
    }

    @Override
    protected BranchMerge createCollection(BranchEntity[] localItems, List<UxBranchDTO> remoteItems, SyncRequest syncRequest) {
        // BranchMerge takes untyped remote items, so the DTO list is copied into a new
        // List<Object>; the caller's list itself is not passed on.
        return new BranchMerge(localItems, new ArrayList<Object>(remoteItems), syncRequest);
    }

    @Override
    protected BranchEntity findTagByDto(SessionContext context, UxBranchDTO branch) {
        // Looks up the stored row by TwId, the same key used when pairing rows with DTOs.
        return context.getBranchDao().findByTwId(branch.getTwId());
    }

    @Override
    protected Integer resolveTagId(UxBranchDTO branch, SyncItem item, SyncRequest request) {
        // No id is resolved for branches; callers always get null.
        return null;
    }

    @Override
    protected BranchEntity createTag(SessionContext context, Integer opId, UxBranchDTO branch, Integer connectId, SyncRequest request) {
        // TwId and name come from the DTO and opId from the caller. The row is inserted before it
        // is returned, so the caller receives an entity that is already stored.
        BranchEntity entity = new BranchEntity(branch.getTwId(), opId, branch.getName());

        context.getBranchDao().insert(entity);

        return entity;
    }

    @Override
    protected boolean needsUpdate(BranchEntity localItem, UxBranchDTO branch) {
        // Both TwId and name are compared, so a change in either one triggers updateTag.
        boolean changed = false;

        changed |= !BaseFunction.isEqual(localItem.getTwId(), branch.getTwId());
        changed |= !BaseFunction.isEqual(localItem.getName(), branch.getName());

        return changed;
    }

    @Override
    protected void updateTag(SessionContext context, BranchEntity localItem, UxBranchDTO branch, Integer connectId, SyncRequest request) {
        // Both fields are copied before the single update call, so TwId and name are written
        // together.
        localItem.setTwId(branch.getTwId());
        localItem.setName(branch.getName());

        context.getBranchDao().update(localItem);
    }

    @Override
    protected boolean isSameTag(SessionContext context, BranchEntity localItem, UxBranchDTO remoteItem) {
        // Matching uses TwId only, the same key as findTagByDto and BranchMerge.findMatch.
        return BaseFunction.isEqual(localItem.getTwId(), remoteItem.getTwId());
    }

    @Override
    protected void persistTag(SessionContext context, BranchEntity localItem, SyncTracker tracker) {
        // Removes the local row through the branch DAO.
        context.getBranchDao().delete(localItem);
    }
}
