/*
 * Converts queued sync operations to and from DataNode records, storing every value as text under
 * a key, and retargets operations between session contexts. The put helpers store null for a null
 * value, and the get helpers read a missing key back as null or as a default.
 */
package app.sync;

import app.database.SessionContext;
import app.persist.DataNode;

/**
 * Stores a queued operation of type T as a record, reads it back, and retargets it at the same
 * records in another store (apply: false when they are not there).
 */
public abstract class EntityMapper<T extends SyncItem> {

	public abstract DataNode toRecord(T value);

	public abstract T fromRecord(DataNode record);

	public abstract boolean apply(T value, SessionContext from, SessionContext to, MapperContext ctx);

	/**
	 * A new record for value, under its type key.
	 */
	protected DataNode newNode(T value) {
		return new DataNode(value.typeKey());
	}

	protected void putString(DataNode record, String key, String value) {
		record.put(key, value);
	}

	protected void putInteger(DataNode record, String key, Integer value) {
		record.put(key, value == null ? null : value.toString());
	}

	protected void putLong(DataNode record, String key, Long value) {
		record.put(key, value == null ? null : value.toString());
	}

	protected void putBoolean(DataNode record, String key, boolean value) {
		record.put(key, Boolean.toString(value));
	}

	protected String getString(DataNode record, String key) {
		return record.get(key);
	}

	protected Integer getInteger(DataNode record, String key) {
		String value = record.get(key);
		// Text that is not a whole number makes valueOf throw NumberFormatException.
		return value == null ? null : Integer.valueOf(value);
	}

	protected Long getLong(DataNode record, String key) {
		String value = record.get(key);
		return value == null ? null : Long.valueOf(value);
	}

	protected int getInt(DataNode record, String key, int defaultValue) {
		String value = record.get(key);
		// Parsed as a long and narrowed to int, so 7 gives 7; a missing key gives defaultValue.
		return value == null ? defaultValue : (int) Long.parseLong(value);
	}

	protected boolean getBoolean(DataNode record, String key, boolean defaultValue) {
		String value = record.get(key);
		// Any text other than true, in any letter case, reads as false; only a missing key gives
		// defaultValue.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}
}
