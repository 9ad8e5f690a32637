/*
 * Builds the stereotype menu with the numbered "6" and "7" classes. EnsureStereotypeAction6 serves
 * the listed names, and EnsureStereotypeAction7 serves names typed at the prompt.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction6, EnsureStereotypeAction7 and AddMetaModelElementAction4.
 */
class StereotypeMenuBuilder4 extends StereotypeMenuBase {

	/**
	 * Supplies the element each time the base class asks.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder4(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction6(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeAction7(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction4(this, stereotype);
	}
}
