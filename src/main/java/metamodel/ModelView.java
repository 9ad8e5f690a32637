/*
 * Stores the owner as given, untyped, so callers cast it to the shape type they expect.
 */
package metamodel;

/**
 * A view that shows a model element: the shape (a ModelFolder) it was added as.
 */
public class ModelView {

	private final Object owner;

	public ModelView(Object owner) {
		this.owner = owner;
	}

	/** The shape showing the element. */
	public Object getOwner() {
		return owner;
	}
}
