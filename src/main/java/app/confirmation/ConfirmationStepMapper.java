/*
 * Saves and restores ConfirmationStep items as DataNode records and replays them from a source
 * session into a target session. Replaying resolves the owning confirmation and the anchor step in
 * the target and inserts a fresh row there. It then records how the old vpId maps to the new one,
 * so later step items can find the row through resolveRecord.
 */
package app.confirmation;

import java.util.Map;

import app.persist.DataNode;
import app.database.BaseDao;
import app.database.ConfirmationEntity;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.lookup.ConfirmationResolver;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class ConfirmationStepMapper extends EntityMapper<ConfirmationStep> {

    @Override
    public DataNode toRecord(ConfirmationStep item) {
        // All seven fields are written, including those applyLocally derives, so a restored item
        // keeps them.
        DataNode map = newNode(item);

        putInteger(map, "confirmationVpId", item.confirmationVpId);
        putString(map, "step", item.step);
        putString(map, "expectedResult", item.expectedResult);
        putInteger(map, "beforeVpId", item.beforeVpId);
        putInteger(map, "vpId", item.vpId);
        putInteger(map, "confirmationId", item.confirmationId);
        putInteger(map, "beforeId", item.beforeId);

        return map;
    }

    @Override
    public ConfirmationStep fromRecord(DataNode map) {
        Integer confirmationVpId = getInteger(map, "confirmationVpId");
        String step = getString(map, "step");
        String expectedResult = getString(map, "expectedResult");
        Integer beforeVpId = getInteger(map, "beforeVpId");

        ConfirmationStep item = new ConfirmationStep(confirmationVpId, step, expectedResult, beforeVpId);

        // The derived fields are set directly because the constructor takes only the four input
        // values.
        item.vpId = getInteger(map, "vpId");
        item.confirmationId = getInteger(map, "confirmationId");
        item.beforeId = getInteger(map, "beforeId");

        return item;
    }

    @Override
    public boolean apply(ConfirmationStep item, SessionContext source, SessionContext target, MapperContext context) {
        ConfirmationEntity confirmation = ConfirmationResolver.resolve(item.confirmationVpId, item.confirmationId, null, source, target, context);
        // If the confirmation cannot be resolved, false is returned and nothing is inserted.
        if (confirmation != null) {
            item.confirmationVpId = confirmation.getVpId();
            item.confirmationId = confirmation.getId();

            int listIndex;
            // A resolvable anchor places the step before it. Otherwise the anchor is cleared and
            // the step is appended at max index plus BaseDao.indexStep.
            if (item.beforeVpId != null) {
                ConfirmationStepEntity before = ConfirmationSupport.resolveRecord(item.beforeVpId, item.beforeId, source, target, context);
                if (before != null) {
                    item.beforeVpId = before.getVpId();
                    item.beforeId = before.getId();

                    ConfirmationStepEntity tempItem = new ConfirmationStepEntity();
                    Map<ConfirmationStepEntity, Integer> indices = target.getConfirmationStepDao().mapIndexByStep(new ConfirmationStepEntity[] {tempItem}, confirmation, before);
                    // The blank placeholder entity only serves as the key into the returned index
                    // map.
                    listIndex = indices.get(tempItem);
                } else {
                    item.beforeVpId = null;
                    item.beforeId = null;

                    listIndex = target.getConfirmationStepDao().getMaxListIndex(item.confirmationVpId) + BaseDao.indexStep;
                }
            } else {
                listIndex = target.getConfirmationStepDao().getMaxListIndex(item.confirmationVpId) + BaseDao.indexStep;
            }
            // A fresh row is inserted in the target; its vpId is read back after the insert for
            // the mapping below.
            ConfirmationStepEntity entity = new ConfirmationStepEntity(null, item.confirmationVpId, null, item.step, item.expectedResult, listIndex);

            target.getConfirmationStepDao().insert(entity);

            // Maps the old vpId to the new one under ConfirmationSupport.class, the mapping
            // resolveRecord consults after its two id lookups fail.
            context.mapId(ConfirmationSupport.class, item.vpId, entity.getVpId());

            // From here on the item refers to the target row, not the source one.
            item.vpId = entity.getVpId();

            return true;
        }
        return false;
    }
}
