/*
 * Reports whether the caller is off the Swing event dispatch thread by negating
 * SwingUtilities.isEventDispatchThread.
 */
package app.datatable;

import javax.swing.SwingUtilities;

/**
 * Tells on which thread the caller runs.
 */
public final class ThreadCheck
{
    private ThreadCheck()
    {
    }

    /** True unless the caller runs on the event dispatch thread. */
    public static boolean isOffEventThread()
    {
        return !SwingUtilities.isEventDispatchThread();
    }
}
