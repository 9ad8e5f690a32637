/*
 * Requires no diagram type, so any diagram may be chosen as the target.
 */
package app.options;

/**
 * The target choice of a setting without a source: any diagram.
 */
public class NoSourceOptions extends TransformOptions {

	public NoSourceOptions(int operation, boolean multiple) {
		super(operation, multiple);
	}

	@Override
	public String getTypeName() {
		// Null stands for any diagram type.
		return null;
	}
}
