/*
 * Immutable pair of a kind and a target id: with kind 1 the id is an element id, otherwise it is a
 * model type name.
 */
package app.datatable;

/**
 * One entry of the row or column scope of a matrix. Kind 1 names a model element by its id;
 * any other kind names a model type.
 */
public class ScopeItem implements ModelObject {

	private final int kind;
	private final String targetId;

	public ScopeItem(int kind, String targetId) {
		this.kind = kind;
		this.targetId = targetId;
	}

	public int getKind() {
		return kind;
	}

	public String getTargetId() {
		return targetId;
	}
}
