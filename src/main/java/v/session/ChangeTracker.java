/*
 * Resumes the current edit session when it is paused, so that later changes are recorded. With no
 * session, nothing happens.
 */
package v.session;

import app.edit.EditSession;

/**
 * Starts the tracking of the changes that a user edit makes: a paused edit session records
 * nothing, so it is resumed first.
 */
public final class ChangeTracker {

	private ChangeTracker() {
	}

	public static void start() {
		EditSession session = EditSession.getCurrent();
		if (session != null && session.isPaused()) {
			session.resume();
		}
	}
}
