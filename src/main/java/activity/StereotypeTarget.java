/*
 * Holds a supplier instead of an element, so every item built from one menu acts on whatever the
 * supplier returns at the moment of the call.
 */
package activity;

import java.util.function.Supplier;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import metamodel.StereotypeCollection;

/**
 * The element that a stereotype menu's items apply to, looked up each time it is asked for.
 */
public class StereotypeTarget {

	private final Supplier<DiagramElement> element;

	public StereotypeTarget(Supplier<DiagramElement> element) {
		this.element = element;
	}

	DiagramElement getElement() {
		// The supplier runs on every call, so two calls may return different elements.
		return element.get();
	}

	/** The stereotypes of the target element. */
	StereotypeCollection getStereotypeModel() {
		// A new collection is created on each call. createMenu therefore builds one for every
		// listed name.
		return new StereotypeCollection(element.get());
	}

	ModelRepository getModelRepository() {
		// Fails with a NullPointerException if the supplier returns null.
		return element.get().getModelRepository();
	}
}
