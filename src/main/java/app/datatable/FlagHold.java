/*
 * Counted hold: the constructor raises GlobalFlags.holdCount and close lowers it.
 */
package app.datatable;

public class FlagHold
{
    FlagHold()
    {
        GlobalFlags.holdCount++;
    }

    public void close()
    {
        GlobalFlags.holdCount--;
    }
}
