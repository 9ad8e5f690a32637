/*
 * Base of the target-diagram choices. It stores the operation and whether several targets may be
 * picked, and subclasses say which diagram type is required.
 */
package app.options;

import app.etl.DiagramRenderer;

/**
 * What the choice of the target diagram of a transformation offers: one or several diagrams, of
 * which type.
 */
public abstract class TransformOptions {
	private final int operation;
	private final boolean multiple;

	protected TransformOptions(int operation, boolean multiple) {
		this.operation = operation;
		this.multiple = multiple;
	}

	public boolean isMultiple() {
		return this.multiple;
	}

	/** The diagram type the target must have, or null for any. */
	public abstract String getTypeName();

	/** The operation the target is chosen for (1: transform into it) in the renderer's project. */
	public int targetOf(DiagramRenderer renderer) {
		// Returns the operation stored at construction.
		return this.operation;
	}

	/** The diagram kinds left out of the choice: none. */
	public int[] filter() {
		// A new empty array is made on each call, so callers may change it freely.
		return new int[0];
	}
}
