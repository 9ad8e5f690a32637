/*
 * Immutable event carrying one of the two kind codes; the constructor accepts any int without
 * checking it.
 */
package v.editor;

/**
 * A change of the editor around a tool: the selection changed (0) or the tool was cancelled (1).
 */
public class EditorEvent {
	public static final int SELECTION_CHANGED = 0;
	public static final int CANCELLED = 1;

	private final int kind;

	public EditorEvent(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}
}
