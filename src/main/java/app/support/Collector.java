/*
 * A callback that takes string values one at a time.
 */
package app.support;

/**
 * Receives values one after another, in the order they are read.
 */
public interface Collector {
	void add(String value);
}
