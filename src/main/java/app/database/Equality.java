/*
 * Static helper that compares two possibly null values.
 */
package app.database;

/**
 * Null-safe comparison of field values.
 */
public final class Equality {
	private Equality() {
	}

	/**
	 * True when both are null or a equals b.
	 */
	public static boolean areEqual(Object a, Object b) {
		// Two nulls count as equal; a null never equals a non-null value.
		return a == null ? b == null : a.equals(b);
	}
}
