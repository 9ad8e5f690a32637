/*
 * Base class for per-shape behaviour. It holds the shape and listens for property changes on the
 * model element it is bound to, forwarding each event to handlePropertyChange, which subclasses
 * override. bind moves the one listener from the old element to the new one, and detach unbinds
 * it.
 */
package v.diagram;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.datatable.MetaModelElement;
import v.model.CodedElement;

/**
 * What a shape does beyond being drawn: it is bound to the shape's model element, hears that
 * element's property changes, and is detached when the shape goes.
 */
public abstract class ElementBehavior {
	private final DiagramElement element;
	private MetaModelElement container;
	/**
	 * One listener instance lasts for the behaviour's lifetime, so the object that was added is
	 * the same one that gets removed when the behaviour is rebound.
	 */
	private final PropertyChangeListener listener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			handlePropertyChange(evt);
		}
	};

	protected ElementBehavior(DiagramElement element) {
		this.element = element;
	}

	public DiagramElement getElement() {
		return element;
	}

	/** The model element the behaviour is bound to, or null. */
	public MetaModelElement getContainer() {
		return container;
	}

	/** Binds the behaviour to the model element: it hears that element's property changes. */
	public void bind(MetaModelElement container) {
		// Only CodedElement containers take the listener; other model elements are still stored
		// but send this behaviour no events.
		if (this.container instanceof CodedElement) {
			((CodedElement) this.container).removePropertyChangeListener(listener);
		}
		this.container = container;
		if (container instanceof CodedElement) {
			((CodedElement) container).addPropertyChangeListener(listener);
		}
	}

	protected void handlePropertyChange(PropertyChangeEvent evt) {
	}

	/** Unbinds the behaviour. */
	protected void detach() {
		// Passing null removes the listener from the current element and leaves the behaviour
		// unbound.
		bind(null);
	}
}
