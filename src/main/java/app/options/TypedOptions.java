/*
 * Offers targets of the listed types and reports the first listed type as the required one.
 */
package app.options;

/**
 * The target choice among diagrams of the types given (the first is the one asked for).
 */
public class TypedOptions extends TransformOptions {
	private final String[] typeNames;

	public TypedOptions(int operation, boolean multiple, String[] typeNames) {
		super(operation, multiple);
		this.typeNames = typeNames;
	}

	@Override
	public String getTypeName() {
		// An empty list means any type, as with NoSourceOptions. The types after the first are not
		// read here.
		return this.typeNames.length == 0 ? null : this.typeNames[0];
	}
}
