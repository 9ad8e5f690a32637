/*
 * Builds the stereotype menu with EnsureStereotypeAction10 for listed names,
 * EnsureStereotypeAction12 for typed names and AddMetaModelElementAction6 for stereotypes matching
 * the element's type.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction10, EnsureStereotypeAction12 and AddMetaModelElementAction6.
 */
class StereotypeMenuBuilder6 extends StereotypeMenuBase {

	/**
	 * Supplies the element each time the base class asks.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder6(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction10(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeAction12(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction6(this, stereotype);
	}
}
