/*
 * Compares records of one type field by field: a subclass names the fields that differ, and
 * changesTo runs that comparison against the record given at construction.
 */
package app.sync;

import java.util.HashSet;
import java.util.Objects;

/**
 * Tells which fields of a record of type R differ from another record of that type.
 */
public abstract class BaseFunction<R> {
	protected final R source;

	protected BaseFunction(R source) {
		this.source = source;
	}

	/**
	 * Adds to changed the names of the fields in which a and b differ.
	 */
	protected abstract void collectChanges(R a, R b, HashSet<String> changed);

	/**
	 * The names of the fields in which other differs from the record this was made for.
	 */
	public HashSet<String> changesTo(R other) {
		// A fresh set is made on each call, so callers may keep or change it.
		HashSet<String> changed = new HashSet<>();
		collectChanges(source, other, changed);
		return changed;
	}

	/**
	 * Null-safe equality.
	 */
	public static boolean isEqual(Object a, Object b) {
		// Two nulls are equal; one null against a value is not.
		return Objects.equals(a, b);
	}
}
