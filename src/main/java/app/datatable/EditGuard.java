/*
 * Keeps one replaceable GuardState. A caller installs a state with apply, keeps the returned
 * previous one and passes it back to apply when done, so nested uses unwind in order.
 */
package app.datatable;

import app.meta.GuardState;

/**
 * Holds the guard state that may block editing; apply installs a state and answers the one it
 * replaced, so that the caller can put it back.
 */
class EditGuard
{
    private GuardState state = new GuardState(false);

    boolean isBlocked()
    {
        // A null state counts as not blocked, so apply(null) lifts the guard.
        return state != null && state.isBlocked();
    }

    GuardState apply(GuardState source)
    {
        GuardState previous = state;
        state = source;
        return previous;
    }

    GuardState current()
    {
        return state;
    }

    /** Not blocked, and with verifyEditingEnabled also editing enabled. */
    boolean isAllowed(boolean verifyEditingEnabled)
    {
        return !isBlocked() && (!verifyEditingEnabled || GlobalFlags.isEditingEnabled());
    }
}
