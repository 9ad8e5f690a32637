/*
 * An immutable status row: id is the server id, null when the row has none, and vpId is the local
 * key.
 */
package v.database;

/**
 * A user-story status of the project file, a row of UxUserStoryStatus. A status that needs all
 * confirmations completed is a done status; a read-only one is a closed status.
 */
public class StatusRecord {
	private final Integer id;
	private final Integer vpId;
	private final String name;
	private final boolean allConfirmationsCompleted;
	private final boolean readOnly;

	public StatusRecord(Integer id, Integer vpId, String name, boolean allConfirmationsCompleted, boolean readOnly) {
		this.id = id;
		this.vpId = vpId;
		this.name = name;
		this.allConfirmationsCompleted = allConfirmationsCompleted;
		this.readOnly = readOnly;
	}

	public Integer getId() {
		return id;
	}

	public Integer getVpId() {
		return vpId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Done means the AllConfirmationsCompleted column was non-zero.
	 */
	public boolean isDone() {
		return allConfirmationsCompleted;
	}

	/**
	 * Closed means the ReadOnly column was non-zero.
	 */
	public boolean isClosed() {
		return readOnly;
	}
}
