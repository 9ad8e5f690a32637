/*
 * Builds a read-only panel for a schema, with one row per element type or relationship type,
 * stacked in a single grid column. The constructor sorts the schema's BaggageElementSchema
 * children once. A child whose "from" and "to" both resolve to elements becomes a ConnectionView,
 * and any other child becomes an ElementView. All element rows are added before all connection
 * rows. The lists are fixed after construction, getElements and getConnections return array
 * copies, and dispose only empties the panel.
 */
package app.view;

import java.awt.GridLayout;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.datatable.BaggageElementSchema;
import app.datatable.DiagramElement;
import app.datatable.ModelClass;
import app.etl.Diagram;

/**
 * The read-only view of a schema (a ModelClass) in its diagram: a column of its element types,
 * then its relationship types (those naming the types they join in "from" and "to").
 */
public class SchemaView implements DiagramView {
	private final Diagram diagram;
	/**
	 * Zero rows and one column let the grid stack any number of views vertically, with a 4-pixel
	 * gap between them.
	 */
	private final JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
	private final List<ElementView> elements = new ArrayList<>();
	private final List<ConnectionView> connections = new ArrayList<>();

	public SchemaView(Diagram diagram, ModelClass model) {
		this.diagram = diagram;
		for (DiagramElement child : model.toChildrenArray()) {
			// Children of any other type are skipped and appear nowhere in the view.
			if (child instanceof BaggageElementSchema) {
				DiagramElement from = child.getModelPropertyAsMetaModelElement("from") instanceof DiagramElement
						? (DiagramElement) child.getModelPropertyAsMetaModelElement("from") : null;
				DiagramElement to = child.getModelPropertyAsMetaModelElement("to") instanceof DiagramElement
						? (DiagramElement) child.getModelPropertyAsMetaModelElement("to") : null;
				// A relationship that lacks either end falls back to an element row.
				if (from != null && to != null) {
					this.connections.add(new ConnectionView(model, (BaggageElementSchema) child, from, to));
				} else {
					this.elements.add(new ElementView(model, (BaggageElementSchema) child));
				}
			}
		}
		for (ElementView view : this.elements) {
			this.panel.add(view);
		}
		for (ConnectionView view : this.connections) {
			this.panel.add(view);
		}
		this.panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public JComponent getComponent() {
		return this.panel;
	}

	@Override
	public Shape getPaintArea() {
		// The panel's bounds, in its parent's coordinates, serve as the paint area.
		return this.panel.getBounds();
	}

	@Override
	public app.project.ProjectContext getProject() {
		// No project or diagram file is tied to this view, so both getters return null.
		return null;
	}

	@Override
	public app.etl.DiagramFile getDiagramFile() {
		return null;
	}

	@Override
	public ConnectionView[] getConnections() {
		return this.connections.toArray(new ConnectionView[this.connections.size()]);
	}

	@Override
	public ElementView[] getElements() {
		return this.elements.toArray(new ElementView[this.elements.size()]);
	}

	@Override
	public void dispose() {
		this.panel.removeAll();
	}

	public Diagram getDiagram() {
		return this.diagram;
	}
}
