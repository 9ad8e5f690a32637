/*
 * Holds a status's statusVpId, its server statusId and an optional completion time in
 * milliseconds.
 */
package app.scrum.sync;

final class StatusState
{
	Integer statusVpId;
	Integer statusId;
	Long completedAt;

	public StatusState(Integer statusVpId, Long completedAt)
	{
		this.statusVpId = statusVpId;
		this.completedAt = completedAt;
	}
}
