/*
 * Builds the stereotype menu with the Listener action classes. newAction is not overridden, so the
 * "New Stereotype..." prompt runs the same EnsureStereotypeListener as the listed names.
 */
package activity;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionListener;

/**
 * Stereotype menu whose items run EnsureStereotypeListener and AddMetaModelElementListener.
 */
class StereotypeMenuBuilder extends StereotypeMenuBase {

    /**
     * Handed back to the base class as the target of every item.
     */
    final StereotypeTarget context;

    StereotypeMenuBuilder(StereotypeTarget context) {
        this.context = context;
    }

    @Override
    StereotypeTarget target() {
        return context;
    }

    @Override
    ActionListener ensureAction(String name) {
        return new EnsureStereotypeListener(this, name);
    }

    @Override
    ActionListener addAction(IStereotype stereotype) {
        return new AddMetaModelElementListener(this, stereotype);
    }
}
