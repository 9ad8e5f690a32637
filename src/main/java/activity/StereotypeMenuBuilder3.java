/*
 * Builds the stereotype menu with the numbered "4" and "5" classes. Listed names run
 * EnsureStereotypeAction4, and names typed at the prompt run EnsureStereotypeAction5.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction4, EnsureStereotypeAction5 and AddMetaModelElementAction3.
 */
class StereotypeMenuBuilder3 extends StereotypeMenuBase {

	/**
	 * Supplies the element each time the base class asks.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder3(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction4(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeAction5(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction3(this, stereotype);
	}
}
