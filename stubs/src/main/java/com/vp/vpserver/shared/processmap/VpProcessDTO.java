/*
 * Stand-in for the process-map server's data-transfer type of a process (com.vp.vpserver.shared,
 * no public artifact): a plain bean, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.processmap;

public class VpProcessDTO {
	private String processId;
	private String processName;

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
