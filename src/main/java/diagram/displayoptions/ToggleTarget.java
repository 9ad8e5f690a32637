/*
 * Bundles a pending toggle's trigger button, its apply and reset actions, and the manager that is
 * asked before it fires; fire and dismiss only run the stored actions.
 */
package diagram.displayoptions;

import javax.swing.AbstractButton;

/**
 * A pending toggle of the presentation options menu (a layer to open): the item that triggered
 * it, the action that applies it and the manager that decides whether it still applies.
 */
class ToggleTarget {
    final ToggleManager manager;
    final AbstractButton trigger;
    private final Runnable action;
    private final Runnable reset;

    ToggleTarget(ToggleManager manager, AbstractButton trigger, Runnable action, Runnable reset) {
        this.manager = manager;
        this.trigger = trigger;
        this.action = action;
        this.reset = reset;
    }

    /** Whether the triggering item is still selected. */
    boolean isTriggerActive() {
        // Selection rather than visibility: a layer menu stays selected while the pointer rests on
        // it.
        return this.trigger.isSelected();
    }

    void fire() {
        this.action.run();
    }

    void dismiss() {
        this.reset.run();
    }
}
