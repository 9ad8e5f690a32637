/*
 * Holds a single shared, raw-typed empty iterator. The private constructor keeps the class from
 * being instantiated.
 */
package util;

import java.util.Collections;
import java.util.Iterator;

/**
 * Shared iterators.
 */
public final class Iterators {

	/** An iterator over nothing. */
	public static final Iterator EMPTY = Collections.emptyIterator();

	private Iterators() {
	}
}
