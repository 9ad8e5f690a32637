/*
 * Wraps a diagram element for the meta-model interface, passing id, element and references
 * straight through, and reads or rewrites the order of its children.
 */
package diagram.meta;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaModelElement;
import app.datatable.MetaModelID;
import app.datatable.ModelElement;
import app.datatable.PropertyReferencedBy;

/**
 * The model element that a shape shows, with the order of its children.
 */
public class MetaElement implements MetaModelID {
	private final DiagramElement element;

	public MetaElement(DiagramElement element) {
		this.element = element;
	}

	/** The position of the element among this element's children, or -1. */
	public int indexOfChild(MetaElement child) {
		// A child of another parent gives -1 even though it has an index there.
		return child.element.getParent() == element ? child.element.getModelIndex() : -1;
	}

	/**
	 * Puts the children of this element that the collection holds in the collection's order, on
	 * the places they held; the other children stay where they are.
	 */
	public void reorderChildren(MetaElementCollection order) {
		// The children are snapshotted first, because addChild changes the live order while the
		// loop runs.
		DiagramElement[] children = element.toChildrenArray();
		java.util.Iterator ordered = java.util.Arrays.asList(order.toMetaModelElementArray()).iterator();
		for (int i = 0; i < children.length; i++) {
			// Only slots held by listed children are refilled, in collection order. E.g. children
			// A, B, C, D and a collection ordered D, B: slot 1 is given D and slot 3 is given B.
			if (order.containsMetaModelElement(children[i])) {
				DiagramElement next = (DiagramElement) ordered.next();
				// Entries of the collection whose parent is another element are passed over.
				while (next.getParent() != element) {
					next = (DiagramElement) ordered.next();
				}
				((ModelElement) element).addChild(i, next);
			} else {
				((ModelElement) element).addChild(i, children[i]);
			}
		}
	}

	@Override
	public String getId() {
		return element.getId();
	}

	@Override
	public MetaModelElement getMetaModelElement() {
		return element;
	}

	@Override
	public void addReferencedBy(PropertyReferencedBy reference) {
		element.addReferencedBy(reference);
	}

	@Override
	public void removeReferencedBy(PropertyReferencedBy reference) {
		element.removeReferencedBy(reference);
	}
}
