/*
 * Carries the server id of the record being synced to loadRecord.
 */
package app.sync;

/**
 * The context of a record operation: the server id of the record it syncs.
 */
public class RecordOpContext implements OpContext {
	private final Integer recordId;

	public RecordOpContext(Integer recordId) {
		this.recordId = recordId;
	}

	public Integer getRecordId() {
		return recordId;
	}
}
