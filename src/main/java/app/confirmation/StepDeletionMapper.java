/*
 * Saves and restores StepDeletion items, and when an item is replayed into another session, points
 * it at the matching target step.
 */
package app.confirmation;

import app.persist.DataNode;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class StepDeletionMapper extends EntityMapper<StepDeletion> {

    @Override
    public DataNode toRecord(StepDeletion item) {
        DataNode map = newNode(item);

        putInteger(map, "vpId", item.vpId);
        putInteger(map, "id", item.id);

        return map;
    }

    @Override
    public StepDeletion fromRecord(DataNode map) {
        Integer vpId = getInteger(map, "vpId");

        StepDeletion item = new StepDeletion(vpId);

        // Goes through setId, so a missing id leaves the field null.
        item.setId(getInteger(map, "id"));

        return item;
    }

    @Override
    public boolean apply(StepDeletion item, SessionContext source, SessionContext target, MapperContext context) {
        // If no target step matches, false is returned and the item is left unchanged.
        ConfirmationStepEntity entity = ConfirmationSupport.resolveRecord(item.vpId, item.id, source, target, context);
        if (entity != null) {
            item.vpId = entity.getVpId();
            item.id = entity.getId();

            return true;
        }
        return false;
    }
}
