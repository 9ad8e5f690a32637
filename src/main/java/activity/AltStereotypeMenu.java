/*
 * Builds the stereotype menu on top of StereotypeMenuBase and hands every item the Alt action
 * classes, each given this builder and the stereotype or name it applies. All three factories are
 * overridden, so the "New Stereotype..." prompt has its own action.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeAltAction, EnsureStereotypeAltNameAction and AddMetaModelElementAltAction.
 */
class AltStereotypeMenu extends StereotypeMenuBase {

	/**
	 * Asked by the base class each time it needs the element, the repository or the element's
	 * stereotypes.
	 */
	final StereotypeTarget editor;

	AltStereotypeMenu(StereotypeTarget editor) {
		this.editor = editor;
	}

	@Override
	StereotypeTarget target() {
		return editor;
	}

	@Override
	ActionListener ensureAction(String name) {
		return new EnsureStereotypeAltAction(this, name);
	}

	/**
	 * Runs for names typed into the "New Stereotype..." prompt; listed names use ensureAction.
	 */
	@Override
	ActionListener newAction(String name) {
		return new EnsureStereotypeAltNameAction(this, name);
	}

	@Override
	ActionListener addAction(IStereotype stereotype) {
		return new AddMetaModelElementAltAction(this, stereotype);
	}
}
