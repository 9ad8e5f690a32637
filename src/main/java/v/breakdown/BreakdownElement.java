package v.breakdown;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import app.datatable.MetaModelElement;
import app.datatable.MetaModelID;
import app.datatable.PropertyReferencedBy;
import diagram.layout.DiagramItem;
import diagram.layout.DiagramLayouter;
import v.canvas.ModelElement;
import v.model.PersistentElement;

/**
 * A shape of a breakdown structure diagram. As the model element of its tree it has the elements
 * below it as children, in the order of the connectors to them among the diagram's children,
 * which is the order the layout places them in.
 */
public class BreakdownElement extends ModelElement implements PersistentElement {

	public BreakdownElement(BreakdownDiagram diagram, DiagramElement shape) {
		super(diagram, shape);
	}

	/** The one item of this shape in its diagram, which its tree compares by identity. */
	public MetaModelElement getMetaModelElement() {
		return (BreakdownElement) elementFor(getShape());
	}

	public String getId() {
		return getShape().getId();
	}

	public boolean isTicketChanged() {
		return getShape().isTicketChanged();
	}

	public void addReferencedBy(PropertyReferencedBy reference) {
		getShape().addReferencedBy(reference);
	}

	public void removeReferencedBy(PropertyReferencedBy reference) {
		getShape().removeReferencedBy(reference);
	}

	/** The elements below this one, in the layout's order. */
	public MetaModelElement[] toChildrenArray() {
		DiagramItem[] items = new DiagramLayouter().childrenOf(this);
		MetaModelElement[] children = new MetaModelElement[items.length];
		for (int i = 0; i < items.length; i++) {
			children[i] = ((BreakdownElement) items[i]).getMetaModelElement();
		}
		return children;
	}

	/**
	 * Puts the connectors from this element to the children that the collection holds in the
	 * collection's order, on the places they held among the diagram's children.
	 */
	public void reorderChildren(MetaElementCollection order) {
		DiagramElement diagram = getShape().getParent();
		MetaElementCollection connectors = new MetaElementCollectionImpl();
		for (MetaModelID id : order.toMetaModelIDArray()) {
			DiagramElement connector = connectorTo(((BreakdownElement) id).getShape());
			if (connector != null) {
				connectors.addMetaModelElement(connector);
			}
		}
		diagram.reorderChildren(connectors);
	}

	private DiagramElement connectorTo(DiagramElement child) {
		for (DiagramElement c : getShape().getParent().toChildrenArray()) {
			if (c.getModelPropertyAsMetaModelElement("from") == getShape()
					&& c.getModelPropertyAsMetaModelElement("to") == child) {
				return c;
			}
		}
		return null;
	}
}
