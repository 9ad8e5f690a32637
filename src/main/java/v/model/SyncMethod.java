/*
 * Chooses how user stories are synchronized with the team server, and parses the stored setting
 * into one of the methods.
 */
package v.model;

/**
 * How the project's user stories are synchronized with the team server: by the general user-story
 * operations, or by the Scrum process, which keeps story names itself.
 */
public enum SyncMethod {
	Default, Scrum;

	/**
	 * The method the sync setting "sync.method" names; Default when it names none.
	 */
	public static SyncMethod of(String name) {
		for (SyncMethod method : values()) {
			// Matching ignores case, so "scrum" gives Scrum; a null or unknown name matches
			// nothing and falls through to Default.
			if (method.name().equalsIgnoreCase(name))
				return method;
		}
		return Default;
	}
}
