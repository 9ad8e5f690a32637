/*
 * Builds the stereotype menu with the J action classes. EnsureNamedStereotypeActionJ1 serves
 * listed names, and EnsureNamedStereotypeActionJ2 serves names typed at the prompt.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureNamedStereotypeActionJ1, EnsureNamedStereotypeActionJ2 and AddStereotypeMetaElementActionJ.
 */
class StereotypeMenuBuilderJ extends StereotypeMenuBase {

	/**
	 * Supplies the element, repository and stereotypes each time the base class asks.
	 */
	final StereotypeTarget context;

	StereotypeMenuBuilderJ(StereotypeTarget context) {
		this.context = context;
	}

	@Override
	StereotypeTarget target() {
		return context;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureNamedStereotypeActionJ1(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureNamedStereotypeActionJ2(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddStereotypeMetaElementActionJ(this, stereotype);
	}
}
