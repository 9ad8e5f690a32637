/*
 * Gives a stored record's server id, or null before the server has assigned one.
 */
package app.sync;

/**
 * A locally stored record that the server knows by an id (null until the server has answered).
 */
public interface SyncRecord {
	Integer getId();
}
