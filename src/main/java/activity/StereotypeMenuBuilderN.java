/*
 * Builds the stereotype menu with the N action classes. Listed names run
 * EnsureNamedStereotypeActionN1, and typed names run EnsureNamedStereotypeActionN2.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureNamedStereotypeActionN1, EnsureNamedStereotypeActionN2 and AddStereotypeMetaElementActionN.
 */
class StereotypeMenuBuilderN extends StereotypeMenuBase {

	/**
	 * Supplies the element, repository and stereotypes each time the base class asks.
	 */
	final StereotypeTarget context;

	StereotypeMenuBuilderN(StereotypeTarget context) {
		this.context = context;
	}

	@Override
	StereotypeTarget target() {
		return context;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureNamedStereotypeActionN1(this, name);
	}

	@Override
	ActionListener newAction(String name) {
		return new EnsureNamedStereotypeActionN2(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddStereotypeMetaElementActionN(this, stereotype);
	}
}
