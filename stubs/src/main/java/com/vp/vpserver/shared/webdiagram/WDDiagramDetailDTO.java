/*
 * Stand-in for the web-diagram server's data-transfer type of a diagram's details
 * (com.vp.vpserver.shared, no public artifact): a plain bean, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.webdiagram;

public class WDDiagramDetailDTO {
	private long modifiedAt;

	public long getModifiedAt() {
		return modifiedAt;
	}

	public void setModifiedAt(long modifiedAt) {
		this.modifiedAt = modifiedAt;
	}
}
