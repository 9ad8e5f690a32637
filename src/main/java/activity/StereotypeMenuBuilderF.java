/*
 * Builds the stereotype menu with the F action classes. Listed names run
 * EnsureNamedStereotypeActionF1, and names typed at the prompt run EnsureNamedStereotypeActionF2.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureNamedStereotypeActionF1, EnsureNamedStereotypeActionF2 and AddStereotypeMetaElementActionF.
 */
class StereotypeMenuBuilderF extends StereotypeMenuBase {

	/**
	 * Supplies the element, repository and stereotypes each time the base class asks.
	 */
	final StereotypeTarget context;

	StereotypeMenuBuilderF(StereotypeTarget context) {
		this.context = context;
	}

	@Override
	StereotypeTarget target() {
		return context;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureNamedStereotypeActionF1(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureNamedStereotypeActionF2(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddStereotypeMetaElementActionF(this, stereotype);
	}
}
