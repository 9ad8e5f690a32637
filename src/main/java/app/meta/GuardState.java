/*
 * An immutable flag telling whether editing is blocked, fixed when the state is constructed.
 */
package app.meta;

/**
 * One state of the edit guard: whether editing is blocked.
 */
public class GuardState
{
    private final boolean blocked;

    public GuardState(boolean blocked)
    {
        this.blocked = blocked;
    }

    public boolean isBlocked()
    {
        return blocked;
    }
}
