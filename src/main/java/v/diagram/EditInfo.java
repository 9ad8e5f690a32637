/*
 * Immutable holder of an edit's kind byte, context object, undo name and flag bits, all set once
 * by the constructor.
 */
package v.diagram;

/**
 * What an edit of a diagram is: its kind, the element it is made in, its name (shown for undo)
 * and its flags.
 */
public class EditInfo {
	private final byte kind;
	private final Object context;
	private final String name;
	private final int flags;

	public EditInfo(byte kind, Object context, String name, int flags) {
		this.kind = kind;
		this.context = context;
		this.name = name;
		this.flags = flags;
	}

}
