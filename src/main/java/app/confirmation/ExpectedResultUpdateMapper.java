package app.confirmation;

import app.data.FieldMap;
import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.EntityMapper;
import app.sync.MapperContext;

/**
 * Copies the new and original expected result, and in sync remaps vpId and id to the target.
 */
final class ExpectedResultUpdateMapper extends EntityMapper<ExpectedResultUpdate> {

    @Override
    public FieldMap serialize(ExpectedResultUpdate item) {
        FieldMap map = createMap(item);

        put(map, "vpId", item.vpId);
        put(map, "expectedResult", item.expectedResult.text);
        // originalExpectedResult must already be set by prepare, or this line throws
        // NullPointerException.
        put(map, "originalExpectedResult", item.originalExpectedResult.text);
        put(map, "id", item.id);

        return map;
    }

    @Override
    public ExpectedResultUpdate deserialize(FieldMap map) {
        Integer vpId = getInteger(map, "vpId");
        String expectedResult = getString(map, "expectedResult");

        String originalExpectedResult = getString(map, "originalExpectedResult");

        ExpectedResultUpdate item = new ExpectedResultUpdate(vpId, expectedResult);

        // The original text is wrapped even when it is null.
        item.originalExpectedResult = new ExpectedResultText(originalExpectedResult);

        item.id = getInteger(map, "id");

        return item;
    }

    @Override
    public boolean sync(ExpectedResultUpdate item, SessionContext source, SessionContext target, MapperContext context) {
        ConfirmationStepEntity entity = ConfirmationSupport.resolveRecord(item.vpId, item.id, source, target, context);
        // Returns false when the step resolves in neither session.
        if (entity != null) {
            item.vpId = entity.getVpId();
            item.id = entity.getId();

            return true;
        }
        return false;
    }
}
