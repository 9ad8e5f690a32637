/*
 * Adapts a diagram shape to the model element interfaces of a breakdown tree. Parent and children
 * are derived rather than stored: BreakdownTree.parentOf gives the parent, DiagramLayouter gives
 * the children in layout order, and the code is the 1-based position among siblings or among
 * roots. reorderChildren changes that order by reordering connector elements inside the diagram
 * element. BreakdownDiagram calls fireCodeChanged on project changes, and this class sends it out
 * as a "code" property event.
 */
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
import v.model.CodedElement;
import v.diagram.Diagram;
import v.diagram.ShapeType;

/**
 * A shape of a breakdown structure diagram. As the model element of its tree it has the elements
 * below it as children, in the order of the connectors to them among the diagram's children,
 * which is the order the layout places them in.
 */
public class BreakdownElement extends ModelElement implements PersistentElement, CodedElement, BreakdownSupport {

	public BreakdownElement(BreakdownDiagram diagram, DiagramElement shape) {
		super(diagram, shape);
	}

	/**
	 * Field initializers run before either constructor body, so the listener support exists even
	 * though it is declared after the first constructor.
	 */
	private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);

	/**
	 * A new shape of the type's default size on the diagram, named "Element", that becomes the
	 * diagram's item of that shape.
	 */
	public BreakdownElement(Diagram diagram, ShapeType type) {
		// The shape has to exist before the superclass constructor runs, so it is built in a
		// static helper.
		super(diagram, newShape(diagram, type));
		// Registering maps the shape to this object, so elementFor(getShape()) returns it.
		diagram.register(getShape(), this);
	}

	private static DiagramElement newShape(Diagram diagram, ShapeType type) {
		// New shapes are placed at 0,0.
		DiagramElement shape = diagram.getCanvas().addShape(type.getId(), 0, 0);
		shape.setName("Element");
		shape.setModelPropertyAsInt("width", type.getDefaultSize().width);
		shape.setModelPropertyAsInt("height", type.getDefaultSize().height);
		return shape;
	}

	/** The place of the element among its parent's children (or of a root among the roots), from 1. */
	public String getCode() {
		BreakdownElement parent = BreakdownTree.parentOf(this);
		if (parent != null) {
			// Example: with children [X, this, Y], the code is "2". The lookup uses indexOf on the
			// registered items; when this is not among them, the result is "0".
			return String.valueOf(java.util.Arrays.asList(parent.toChildrenArray()).indexOf(this) + 1);
		}
		// Roots are counted in the canvas's shape order. Example: for shapes [R1, C, R2] where C
		// has a parent, R2 gets "2".
		int index = 0;
		for (DiagramElement shape : getDiagram().getCanvas().getShapes()) {
			// The cast requires every shape on the canvas to map to a BreakdownElement.
			BreakdownElement root = (BreakdownElement) elementFor(shape);
			if (BreakdownTree.parentOf(root) == null) {
				index++;
			}
			if (root == this) {
				break;
			}
		}
		// When this element is not among the shapes, the result is the count of all roots.
		return String.valueOf(index);
	}

	/** The parent in the tree; none for a shape no longer on its diagram. */
	public MetaModelElement getStructureParent() {
		return isSuspended() ? null : BreakdownTree.parentOf(this);
	}

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/** Tells the listeners that the code may have changed. */
	void fireCodeChanged() {
		// With both values null, PropertyChangeSupport fires anyway, so listeners always get the
		// event and must read getCode again.
		changes.firePropertyChange("code", null, null);
	}

	/** The one item of this shape in its diagram, which its tree compares by identity. */
	public MetaModelElement getMetaModelElement() {
		// Children and codes are compared against this one registered object.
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
		// A new layouter is used on each call; the children are read from the current layout, not
		// cached.
		DiagramItem[] items = new DiagramLayouter().childrenOf(this);
		MetaModelElement[] children = new MetaModelElement[items.length];
		for (int i = 0; i < items.length; i++) {
			// Each child is cast to BreakdownElement and replaced by its registered item.
			children[i] = ((BreakdownElement) items[i]).getMetaModelElement();
		}
		return children;
	}

	/**
	 * Puts the connectors from this element to the children that the collection holds in the
	 * collection's order, on the places they held among the diagram's children.
	 */
	public void reorderChildren(MetaElementCollection order) {
		// The shape's parent is the diagram element that holds both shapes and connectors.
		DiagramElement diagram = getShape().getParent();
		MetaElementCollection connectors = new MetaElementCollectionImpl();
		// Each entry is cast to BreakdownElement. Children with no connector from this element are
		// left out.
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
			// Connectors are matched by identity on both ends, and the first match wins; a second
			// connector between the same pair is never returned.
			if (c.getModelPropertyAsMetaModelElement("from") == getShape()
					&& c.getModelPropertyAsMetaModelElement("to") == child) {
				return c;
			}
		}
		return null;
	}
}
