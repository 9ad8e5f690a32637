/*
 * Wraps a connector element, or holds a model type and ends for one yet to be made. apply creates
 * the element under the source shape's diagram if there is none, then writes whichever ends are
 * set as from and to. A new connector therefore needs setSource before apply.
 */
package diagram.model;

import app.datatable.DiagramElement;
import diagram.core.ModelElement;
import diagram.layout.ConnectorOrder;
import diagram.layout.DeferredAction;

/**
 * A connector between two shapes of a diagram: a child of the diagram element whose "from" and
 * "to" properties name the shapes. A new one is not in the model (not registered) until applied.
 */
public class Connector implements DeferredAction {
	private final String modelType;
	private DiagramElement element;
	private diagram.model.DiagramElement source;
	private diagram.model.DiagramElement target;

	/** A connector already in the model. */
	public Connector(DiagramElement element) {
		this.element = element;
		this.modelType = element.getModelType();
	}

	/** A new connector of the model type, added to the model when applied. */
	public Connector(String modelType) {
		this.modelType = modelType;
	}

	public boolean isRegistered() {
		// Registered only while the repository still maps the id to this very element, so a
		// deleted or replaced element is not.
		return element != null && element.getModelRepository().findById(element.getId()) == element;
	}

	public void setSource(ModelElement source) {
		this.source = (diagram.model.DiagramElement) source;
	}

	public void setTarget(ModelElement target) {
		this.target = (diagram.model.DiagramElement) target;
	}

	/** Adds a new connector to the diagram of its source; sets the ends of one in the model. */
	@Override
	public void apply(ConnectorOrder order) {
		if (element == null) {
			element = source.getShape().getParent().createChild(modelType);
		}
		// Ends left null keep their current values in the model, so a wrapped existing connector
		// can have one end moved alone.
		if (source != null) {
			element.setModelPropertyAsMetaModelElement("from", source.getShape());
		}
		if (target != null) {
			element.setModelPropertyAsMetaModelElement("to", target.getShape());
		}
	}

	/** Takes the connector out of the model. */
	public void remove() {
		element.getModelRepository().deleteElement(element);
	}
}
