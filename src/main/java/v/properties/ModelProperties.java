/*
 * Sets an element-valued model property on an element by property name, passing the call straight
 * through to the element.
 */
package v.properties;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * Sets properties of model elements by name.
 */
public final class ModelProperties {
	private ModelProperties() {
	}

	/** Sets the element-valued property of the element to the value. */
	public static void set(DiagramElement element, String name, MetaModelElement value) {
		element.setModelPropertyAsMetaModelElement(name, value);
	}
}
