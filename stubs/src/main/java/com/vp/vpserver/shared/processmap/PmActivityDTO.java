/*
 * Stand-in for the team server's data-transfer type of a process map activity
 * (com.vp.vpserver.shared.processmap, no public artifact): a plain bean, read and written as JSON
 * by its getter names.
 */
package com.vp.vpserver.shared.processmap;

public class PmActivityDTO {
	private String id;
	private long lastUpdated;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** When the activity was last changed on the server (milliseconds). */
	public long getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
