/*
 * Stand-in for the team server's data-transfer type of a user-story confirmation
 * (com.vp.vpserver.shared, no public artifact): a plain bean, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.uexceler;

public class UxConfirmationDTO {
	private int confirmationId;

	public int getConfirmationId() {
		return confirmationId;
	}

	public void setConfirmationId(int confirmationId) {
		this.confirmationId = confirmationId;
	}
}
