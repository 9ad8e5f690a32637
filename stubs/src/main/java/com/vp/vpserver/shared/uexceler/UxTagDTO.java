/*
 * Stand-in for the team server's data-transfer type of a tag (com.vp.vpserver.shared, no public
 * artifact): a plain bean, read and written as JSON by its getter names.
 */
package com.vp.vpserver.shared.uexceler;

public class UxTagDTO {
	private int tagId;
	private String modelId;
	private String name;
	private String description;
	private String bgColor;
	private String fgColor;
	private boolean inactive;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getFgColor() {
		return fgColor;
	}

	public void setFgColor(String fgColor) {
		this.fgColor = fgColor;
	}

	public boolean isInactive() {
		return inactive;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}
}
