/*
 * Saves and restores StepUpdate items, keeping the old text for a later rollback, and points them
 * at the target step when they are replayed.
 */
package app.confirmation;

import app.persist.DataNode;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class StepUpdateMapper extends EntityMapper<StepUpdate> {

    @Override
    public DataNode toRecord(StepUpdate item) {
        DataNode map = newNode(item);

        putInteger(map, "vpId", item.vpId);
        putString(map, "step", item.step.text);
        // originalStep must already be set, as canApplyLocally or fromRecord sets it.
        putString(map, "originalStep", item.originalStep.text);
        putInteger(map, "id", item.id);

        return map;
    }

    @Override
    public StepUpdate fromRecord(DataNode map) {
        Integer vpId = getInteger(map, "vpId");
        String step = getString(map, "step");

        String originalStep = getString(map, "originalStep");

        StepUpdate item = new StepUpdate(vpId, step);

        item.originalStep = new StepText(originalStep);

        item.id = getInteger(map, "id");

        return item;
    }

    @Override
    public boolean apply(StepUpdate item, SessionContext source, SessionContext target, MapperContext context) {
        // If no target step matches, false is returned; otherwise the item takes the target row's
        // vpId and server id.
        ConfirmationStepEntity entity = ConfirmationSupport.resolveRecord(item.vpId, item.id, source, target, context);
        if (entity != null) {
            item.vpId = entity.getVpId();
            item.id = entity.getId();

            return true;
        }
        return false;
    }
}
