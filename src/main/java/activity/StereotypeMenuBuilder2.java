/*
 * Builds the stereotype menu with the numbered "2" and "3" classes. Typed names get a separate
 * action from listed names: EnsureStereotypeAction3 instead of EnsureStereotypeAction2.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAction2, EnsureStereotypeAction3 and AddMetaModelElementAction2.
 */
class StereotypeMenuBuilder2 extends StereotypeMenuBase {

	/**
	 * Asked for the element, repository and stereotypes during each build.
	 */
	final StereotypeTarget helper;

	StereotypeMenuBuilder2(StereotypeTarget helper) {
		this.helper = helper;
	}

	@Override
	StereotypeTarget target() {
		return helper;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAction2(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeAction3(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAction2(this, stereotype);
	}
}
