/*
 * Mutable bean for one user-ID format row; the fields are plain data that the DAO and the formats
 * dialog read and write.
 */
package app.database;

/**
 * A USER_ID_FORMAT row: how user ids of one model type are made (prefix, number of digits,
 * suffix, or a GUID), the last number given, and the row's STATUS (c, u, d or n).
 */
public class IdFormat {
	private String id;
	private String modelType;
	private String prefix;
	private String suffix;
	/**
	 * The number of digits the numeric part of an id takes; askPattern parses it from user text.
	 */
	private int digits;
	/**
	 * Whether ids of the model type are GUIDs instead of built from prefix, digits and suffix.
	 */
	private boolean guid;
	/**
	 * The last number given to an id of this format.
	 */
	private int lastNumericValue;
	/**
	 * One of c (created), u (updated), d (deleted) or n (unchanged since the last purge); the
	 * dialog sets c, u and d.
	 */
	private char status;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModelType() {
		return this.modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public int getDigits() {
		return this.digits;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

	public boolean isGuid() {
		return this.guid;
	}

	public void setGuid(boolean guid) {
		this.guid = guid;
	}

	public int getLastNumericValue() {
		return this.lastNumericValue;
	}

	public void setLastNumericValue(int lastNumericValue) {
		this.lastNumericValue = lastNumericValue;
	}

	public char getStatus() {
		return this.status;
	}

	public void setStatus(char status) {
		this.status = status;
	}
}
