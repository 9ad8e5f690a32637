/*
 * Stand-in for the process-map server's data-transfer type of a process project
 * (com.vp.vpserver.shared, no public artifact): a plain bean, read as JSON by its getter names.
 */
package com.vp.vpserver.shared.processmap;

public class VpProcessProjectDTO {
	private String projectId;
	private String projectName;
	private String[] referencedProjectIds;
	private int modifyProcessRevision;
	private int modifyReferencedProjectRevision;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * The ids of the projects this one references (skips).
	 */
	public String[] getReferencedProjectIds() {
		return referencedProjectIds;
	}

	public void setReferencedProjectIds(String[] referencedProjectIds) {
		this.referencedProjectIds = referencedProjectIds;
	}

	/**
	 * The project revision at which its process last changed.
	 */
	public int getModifyProcessRevision() {
		return modifyProcessRevision;
	}

	public void setModifyProcessRevision(int modifyProcessRevision) {
		this.modifyProcessRevision = modifyProcessRevision;
	}

	/**
	 * The project revision at which a referenced project last changed.
	 */
	public int getModifyReferencedProjectRevision() {
		return modifyReferencedProjectRevision;
	}

	public void setModifyReferencedProjectRevision(int modifyReferencedProjectRevision) {
		this.modifyReferencedProjectRevision = modifyReferencedProjectRevision;
	}
}
