/*
 * Stand-in for the team server's reply listing the inactive tags still in use (com.vp.vpserver.shared,
 * no public artifact): a plain bean of three id arrays, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.uexceler;

public class UsedInactiveTagResultDTO {
	private int[] includeAllSprints;
	private int[] notInSprints;
	private int[] includeOpenedSprints;

	public int[] getIncludeAllSprints() {
		return includeAllSprints;
	}

	public void setIncludeAllSprints(int[] includeAllSprints) {
		this.includeAllSprints = includeAllSprints;
	}

	public int[] getNotInSprints() {
		return notInSprints;
	}

	public void setNotInSprints(int[] notInSprints) {
		this.notInSprints = notInSprints;
	}

	public int[] getIncludeOpenedSprints() {
		return includeOpenedSprints;
	}

	public void setIncludeOpenedSprints(int[] includeOpenedSprints) {
		this.includeOpenedSprints = includeOpenedSprints;
	}
}
