/*
 * Builds a stereotype menu that offers names only.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction11.
 */
class StereotypeMenuBuilder7 extends StereotypeMenuBase {

	/**
	 * Supplies the element each time the base class asks.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder7(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction11(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return null;
	}
}
