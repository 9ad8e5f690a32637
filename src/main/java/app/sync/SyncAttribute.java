/*
 * Holds one named field value of a record; both parts are fixed at construction and may be null.
 */
package app.sync;

/**
 * One field of a record as a sync state holds it: its name and value.
 */
public class SyncAttribute {
	private final String name;
	private final Object value;

	public SyncAttribute(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
