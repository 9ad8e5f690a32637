/*
 * Saves and restores ExpectedResultUpdate items and, when an item is replayed into another
 * session, points it at the matching target step.
 */
package app.confirmation;

import app.persist.DataNode;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class ExpectedResultUpdateMapper extends EntityMapper<ExpectedResultUpdate> {

    @Override
    public DataNode toRecord(ExpectedResultUpdate item) {
        DataNode map = newNode(item);

        putInteger(map, "vpId", item.vpId);
        putString(map, "expectedResult", item.expectedResult.text);
        // originalExpectedResult must already be set, as canApplyLocally or fromRecord sets it.
        putString(map, "originalExpectedResult", item.originalExpectedResult.text);
        putInteger(map, "id", item.id);

        return map;
    }

    @Override
    public ExpectedResultUpdate fromRecord(DataNode map) {
        Integer vpId = getInteger(map, "vpId");
        String expectedResult = getString(map, "expectedResult");

        String originalExpectedResult = getString(map, "originalExpectedResult");

        ExpectedResultUpdate item = new ExpectedResultUpdate(vpId, expectedResult);

        // Restored separately because the constructor takes only the new text.
        item.originalExpectedResult = new ExpectedResultText(originalExpectedResult);

        item.id = getInteger(map, "id");

        return item;
    }

    @Override
    public boolean apply(ExpectedResultUpdate item, SessionContext source, SessionContext target, MapperContext context) {
        // If no target step is found, false is returned; otherwise both ids are rewritten to those
        // of the target row.
        ConfirmationStepEntity entity = ConfirmationSupport.resolveRecord(item.vpId, item.id, source, target, context);
        if (entity != null) {
            item.vpId = entity.getVpId();
            item.id = entity.getId();

            return true;
        }
        return false;
    }
}
