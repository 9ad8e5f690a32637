/*
 * Builds the stereotype menu with the numbered "8" and "9" classes. Listed names run
 * EnsureStereotypeAction8, and typed names run EnsureStereotypeAction9.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction8, EnsureStereotypeAction9 and AddMetaModelElementAction5.
 */
class StereotypeMenuBuilder5 extends StereotypeMenuBase {

	/**
	 * Supplies the element each time the base class asks.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder5(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction8(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeAction9(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction5(this, stereotype);
	}
}
