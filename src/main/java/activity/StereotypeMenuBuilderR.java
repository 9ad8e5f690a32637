/*
 * Builds the stereotype menu with the R action classes. Listed names run
 * EnsureNamedStereotypeActionR1, and typed names run EnsureNamedStereotypeActionR2.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureNamedStereotypeActionR1, EnsureNamedStereotypeActionR2 and AddStereotypeMetaElementActionR.
 */
class StereotypeMenuBuilderR extends StereotypeMenuBase {

	/**
	 * Supplies the element, repository and stereotypes each time the base class asks.
	 */
	final StereotypeTarget context;

	StereotypeMenuBuilderR(StereotypeTarget context) {
		this.context = context;
	}

	@Override
	StereotypeTarget target() {
		return context;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureNamedStereotypeActionR1(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureNamedStereotypeActionR2(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddStereotypeMetaElementActionR(this, stereotype);
	}
}
