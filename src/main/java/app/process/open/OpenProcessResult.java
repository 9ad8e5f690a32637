/*
 * Immutable pair of outcome flags for one open, set at construction and only read afterwards.
 */
package app.process.open;

/**
 * What an open of a process artifact did: whether the projects were saved and the process updated.
 */
public class OpenProcessResult {
	private final boolean saved;
	private final boolean updated;

	public OpenProcessResult(boolean saved, boolean updated) {
		this.saved = saved;
		this.updated = updated;
	}

	public boolean isSaved() {
		return saved;
	}

	public boolean isUpdated() {
		return updated;
	}
}
