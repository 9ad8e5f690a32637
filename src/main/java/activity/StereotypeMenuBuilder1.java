/*
 * Builds the stereotype menu with the numbered "1" action classes. With no newAction override, a
 * typed name runs EnsureStereotypeAction1, just like a listed one.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction1 and AddMetaModelElementAction1.
 */
class StereotypeMenuBuilder1 extends StereotypeMenuBase {

	/**
	 * The element source used for every item built.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder1(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction1(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction1(this, stereotype);
	}
}
