/*
 * Builds the stereotype menu with the V action classes. Listed names run
 * EnsureNamedStereotypeActionV1, and typed names run EnsureNamedStereotypeActionV2.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureNamedStereotypeActionV1, EnsureNamedStereotypeActionV2 and AddStereotypeMetaElementActionV.
 */
class StereotypeMenuBuilderV extends StereotypeMenuBase {

	/**
	 * Supplies the element, repository and stereotypes each time the base class asks.
	 */
	final StereotypeTarget context;

	StereotypeMenuBuilderV(StereotypeTarget context) {
		this.context = context;
	}

	@Override
	StereotypeTarget target() {
		return context;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureNamedStereotypeActionV1(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureNamedStereotypeActionV2(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddStereotypeMetaElementActionV(this, stereotype);
	}
}
