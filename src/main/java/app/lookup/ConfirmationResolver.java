/*
 * Maps a confirmation from a source session to the matching one in a target session. It tries four
 * keys in turn, and each is tried only when the ones before it found nothing.
 */
package app.lookup;

import app.database.ConfirmationDao;
import app.database.ConfirmationEntity;
import app.database.SessionContext;
import app.sync.MapperContext;

/**
 * Finds in a target store the confirmation that a confirmation of the source store stands for.
 */
public final class ConfirmationResolver {
    private ConfirmationResolver() {
    }

    /**
     * Tries the server id, then the server id of the source confirmation with that vpId, then the
     * vpId mapping recorded in context, then the name; null when none matches.
     */
    public static ConfirmationEntity resolve(Integer vpId, Integer id, String name, SessionContext source, SessionContext target, MapperContext context) {
        ConfirmationDao dao = target.getConfirmationDao();
        if (id != null) {
            ConfirmationEntity entity = dao.findById(id);
            if (entity != null) {
                return entity;
            }
        }
        if (vpId != null) {
            ConfirmationEntity entity = source.getConfirmationDao().findByVpId(vpId);
            // The server id of the source row is looked up in the target, so a confirmation known
            // only by its vpId in the source still resolves when both stores share that server id.
            if (entity != null && entity.getId() != null) {
                entity = dao.findById(entity.getId());
                if (entity != null) {
                    return entity;
                }
            }
        }
        // This step also runs when vpId is null. The mapped value is a vpId in the target store,
        // so it is searched by vpId, not by id.
        Integer mapped = context.resolveId(ConfirmationResolver.class, vpId);
        if (mapped != null) {
            ConfirmationEntity entity = dao.findByVpId(mapped);
            if (entity != null) {
                return entity;
            }
        }
        if (name != null) {
            // The name is the last resort, and its result, null or not, is returned as it is.
            return dao.findByName(name);
        }
        return null;
    }
}
