/*
 * Holds the string type keys that identify each tag sync operation. It also has a shared lookup
 * that resolves a ux tag record from whichever identifiers an entry carries, trying the most
 * direct identifier first and falling back step by step.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.sync.MapperContext;
import app.sync.SyncItem;

public abstract class TagEntryBase extends SyncItem {

	public static final String CREATE_TAG = "50_C_T"; //$NON-NLS-1$
	public static final String DELETE_TAG = "51_D_T"; //$NON-NLS-1$
	public static final String LINK_TAG = "52_L_T"; //$NON-NLS-1$
	public static final String MODIFY_TAG = "53_M_T"; //$NON-NLS-1$

	public static final String UPDATE_TAG_CREATE = "54_U_T_C"; //$NON-NLS-1$
	public static final String UPDATE_TAG_DELETE = "55_U_T_D"; //$NON-NLS-1$
	public static final String UPDATE_TAG_NAME = "56_U_T_N"; //$NON-NLS-1$
	public static final String UPDATE_TAG_INFO = "57_U_T_I"; //$NON-NLS-1$
	public static final String GET_UPDATE_TAG_INFO = "58_G_U_I_T"; //$NON-NLS-1$

	public static TagRecord findTag(Integer vpId, Integer localId, String name, SessionContext vp, SessionContext ux,
			MapperContext mapperCtx) {
		/*
		 * First pick a tag on synchronized id. Then use the name. Then use the vpId. And finally resolve the vpId
		 * through the mapper context.
		 */
		if (localId != null) {
			TagRecord tag = ux.getRecordStore().findById(localId);
			if (tag != null)
				return tag;
		}
		if (name != null) {
			TagRecord tag = ux.getRecordStore().findByName(name);
			if (tag != null)
				return tag;
		}
		if (vpId != null) {
			TagRecord tag = vp.getRecordStore().findByVpId(vpId);
			if (tag != null) {
				// The localId parameter is reassigned to the vp tag's id and looked up in the ux
				// store. Java passes it by value, so the caller's variable is not touched.
				if ((localId = tag.getId()) != null) {
					TagRecord found = ux.getRecordStore().findById(localId);
					if (found != null)
						return found;
				}
				// The name parameter is reassigned to the vp tag's model id, and that value is
				// looked up by name in the ux store.
				if ((name = tag.getModelId()) != null) {
					TagRecord found = ux.getRecordStore().findByName(name);
					if (found != null)
						return found;
				}
			}
		}
		// This step is reached whenever the earlier steps found nothing. The mapper context maps
		// vpId under the TagEntryBase key, and the result is then looked up with findByVpId in the
		// ux store. If it also fails, null is returned.
		if ((localId = mapperCtx.resolveId(TagEntryBase.class, vpId)) != null) {
			TagRecord tag = ux.getRecordStore().findByVpId(localId);
			if (tag != null)
				return tag;
		}
		return null;
	}
}
