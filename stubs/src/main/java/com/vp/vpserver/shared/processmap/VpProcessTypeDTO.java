/*
 * Stand-in for the process-map server's data-transfer type of a process type
 * (com.vp.vpserver.shared, no public artifact): a plain bean, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.processmap;

public class VpProcessTypeDTO {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
