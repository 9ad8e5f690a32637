/*
 * Wraps a "Stereotype" element and exposes its base type as the IStereotype property.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import app.datatable.DiagramElement;

/**
 * A "Stereotype" element behind IStereotype.
 */
public class StereotypeImpl extends ModelElementImpl implements IStereotype {

	public StereotypeImpl(DiagramElement model) {
		super(model);
	}

	@Override
	public String getBaseType() {
		// The same property that StereotypeMenuBase compares with an element's model type when it
		// picks the stereotypes that get their own items.
		return getModelElement().getModelPropertyAsString("baseType");
	}
}
