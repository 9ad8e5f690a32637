package app.confirmation;

import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import app.database.ConfirmationStepEntity;
import app.database.SessionContext;
import app.sync.MapperContext;
import app.sync.SyncItem;

/**
 * Shared base for step sync items. Each subclass returns one of these constants from typeKey.
 */
public abstract class ConfirmationSupport extends SyncItem {
    public static final String TYPE_CONFIRMATION_STEP = "170_C_CS";

    public static final String TYPE_STEP_DELETION = "171_D_CS";

    public static final String TYPE_STEP_UPDATE = "175_U_CS_S";

    public static final String TYPE_EXPECTED_RESULT_UPDATE = "176_U_CS_ER";

    // Tries the server id first, then the server id of the source step, then the recorded vpId mapping
    public static ConfirmationStepEntity resolveRecord(Integer localId, Integer remoteId, SessionContext source, SessionContext target, MapperContext context) {
        // Lookup order is the target by remoteId, then the target by the source row's id, then the
        // vpId mapping recorded by ConfirmationStepMapper.
        if (remoteId != null) {
            ConfirmationStepEntity entity = target.getConfirmationStepDao().findById(remoteId);
            if (entity != null) {
                return entity;
            }
        }
        // The source row is found by vpId, and its id must be non-null to look it up in the
        // target.
        if (localId != null) {
            ConfirmationStepEntity entity = source.getConfirmationStepDao().findByVpId(localId);
            if (entity != null) {
                Integer id = entity.getId();
                if (id != null) {
                    entity = target.getConfirmationStepDao().findById(id);
                    if (entity != null) {
                        return entity;
                    }
                }
            }
        }
        // The recorded mapping is consulted even when localId is null.
        Integer vpId = context.resolveId(ConfirmationSupport.class, localId);
        if (vpId != null) {
            ConfirmationStepEntity entity = target.getConfirmationStepDao().findByVpId(vpId);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The target with the query parameter added; a null value adds none.
     */
    protected static WebTarget withParam(WebTarget target, String name, Object value) {
        return target.queryParam(name, value);
    }

    /**
     * True when the server answered with a 2xx status.
     */
    protected static boolean isSuccessful(Response response) {
        return response.getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL;
    }
}
