/*
 * A single check made before uploading: it requires both a non-null project and a live session,
 * tested in that order.
 */
package app.process.export;

import app.bridge.AppContext;
import app.model.ModelRepository;

/**
 * Whether the Manage Process page may upload: a project is open and the user is logged in to the
 * team server, whose session the page uploads with.
 */
class UploadGuard {
	static boolean isAllowed(ModelRepository project, AppContext context) {
		return project != null && context.getSession() != null;
	}
}
