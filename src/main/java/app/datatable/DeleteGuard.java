/*
 * Holds one process-wide flag behind class-level locks. It stays set until setBypassed(false) is
 * called, so a bypass left on affects every later deletion.
 */
package app.datatable;

/**
 * The switch that lets a command delete locked process elements: while it is bypassed, deletions
 * skip the lock check.
 */
public final class DeleteGuard
{
    private static boolean bypassed;

    private DeleteGuard()
    {
    }

    public static synchronized boolean isBypassed()
    {
        return bypassed;
    }

    public static synchronized void setBypassed(boolean value)
    {
        bypassed = value;
    }
}
