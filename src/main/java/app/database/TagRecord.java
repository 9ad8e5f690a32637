/*
 * Holds one tag's columns in memory and writes or removes itself through the stores of a
 * SessionContext. Colours are kept as Integer codes and are turned into Color objects by
 * ColorCodec only when asked for. Saving goes through the context's RecordStore. Removal first
 * deletes the tag's UxUserStoryTag links by its local key and then deletes the record.
 */
package app.database;

import java.awt.Color;

import app.sync.SyncRecord;
import app.sync.SyncTracker;

/**
 * One tag of the project, a row of UxTag. VpId is the local key, Id the server's id (null until
 * the server has answered). The inactive flag has no column in UxTag and is kept with the record
 * while the project is open.
 */
public class TagRecord implements SyncRecord {
	/**
	 * The names of the record's properties as text, one for each editable field besides the two
	 * keys.
	 */
	public static final String MODEL_ID = "ModelId";
	public static final String NAME = "Name";
	public static final String DESCRIPTION = "Description";
	public static final String BG_COLOR = "BgColor";
	public static final String FG_COLOR = "FgColor";
	public static final String INACTIVE = "Inactive";

	private Integer id;
	private Integer vpId;
	private String modelId;
	private String name;
	private String description;
	private Integer bgColor;
	private Integer fgColor;
	private boolean inactive;

	public TagRecord(Integer id, Integer vpId, String modelId, String name, String description, Integer bgColor,
			Integer fgColor, boolean inactive) {
		this.id = id;
		this.vpId = vpId;
		this.modelId = modelId;
		this.name = name;
		this.description = description;
		this.bgColor = bgColor;
		this.fgColor = fgColor;
		this.inactive = inactive;
	}

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getVpId() {
		return vpId;
	}

	/**
	 * Package-private, so only code in app.database can assign the local key.
	 */
	void setVpId(Integer vpId) {
		this.vpId = vpId;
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

	public Integer getBgColor() {
		return bgColor;
	}

	public void setBgColor(Integer bgColor) {
		this.bgColor = bgColor;
	}

	public Integer getFgColor() {
		return fgColor;
	}

	public void setFgColor(Integer fgColor) {
		this.fgColor = fgColor;
	}

	public boolean isInactive() {
		return inactive;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}

	/**
	 * The tag's background colour, or null when it has none.
	 */
	public Color getBackgroundColor() {
		// Decoded from the stored code on each call, so a change made through setBgColor shows at
		// once.
		return ColorCodec.decode(bgColor);
	}

	/**
	 * The tag's text colour, or null when it has none.
	 */
	public Color getTextColor() {
		return ColorCodec.decode(fgColor);
	}

	/**
	 * Writes this record to the context's store.
	 */
	public void persist(SessionContext context, SyncTracker tracker) {
		context.getRecordStore().save(this);
	}

	/**
	 * Removes this record and its links to user stories from the context's store.
	 */
	public void remove(SessionContext context, SyncTracker tracker) {
		// The links go first, while vpId still names the tag, so no UxUserStoryTag row is left
		// pointing at the removed tag.
		context.getTagLinks().removeTag(vpId);
		context.getRecordStore().remove(this);
	}
}
