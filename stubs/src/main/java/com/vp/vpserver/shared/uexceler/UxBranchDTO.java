/*
 * Stand-in for the team server's data-transfer type of a branch (com.vp.vpserver.shared, no public
 * artifact): a plain bean, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.uexceler;

public class UxBranchDTO {
	private String twId;
	private String name;

	public String getTwId() {
		return twId;
	}

	public void setTwId(String twId) {
		this.twId = twId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
