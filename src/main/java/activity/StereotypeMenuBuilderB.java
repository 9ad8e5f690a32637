/*
 * Builds the stereotype menu with the named-stereotype action classes. The prompt falls back to
 * EnsureNamedStereotypeAction because newAction is not overridden.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureNamedStereotypeAction and AddStereotypeMetaElementAction.
 */
class StereotypeMenuBuilderB extends StereotypeMenuBase {

	/**
	 * Handed back to the base class as the target of every item.
	 */
	final StereotypeTarget context;

	StereotypeMenuBuilderB(StereotypeTarget context) {
		this.context = context;
	}

	@Override
	StereotypeTarget target() {
		return context;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureNamedStereotypeAction(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddStereotypeMetaElementAction(this, stereotype);
	}
}
