/*
 * Keeps process-wide editor state in static fields: boolean flags with setters and getters,
 * nesting depth counters, two repository lists, one shared edit guard and a consumed flag that
 * only works on the event thread. The isAllowed overloads combine the guard, the blocked flag, the
 * current edit session's read-only state and, on request, the in-progress, paused and reloading
 * flags into one permission answer. Depth counters and holds stay correct only if every begin or
 * acquire is matched by its end or close. Loading the class also registers a mouse listener that
 * keeps modifierHeld in step with the first mouse button.
 */
package app.datatable;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import app.meta.GuardState;
import app.edit.EditSession;
import app.model.ModelRepository;

public class GlobalFlags
{
    /**
     * Checks only the guard, the blocked flag and the session's read-only state; in-progress,
     * paused and reloading are not consulted here.
     */
    public static boolean isEditingAllowed()
    {
        return isAllowed(true);
    }

    public static boolean isAllowed(final boolean verifyEditingEnabled)
    {
        return isAllowed(verifyEditingEnabled, false, false);
    }

    public static boolean isAllowed(final boolean verifyEditingEnabled, final boolean verifyInProgress, final boolean verifyPaused)
    {
        return isAllowed(verifyEditingEnabled, verifyInProgress, verifyPaused, false);
    }

    /**
     * The first block sets the base answer, and each later test runs only while allowed is still
     * true, so it can only take permission away. Example: guard and blocked both clear, no current
     * EditSession, verifyInProgress true and inProgress true gives true after the first block,
     * then false.
     */
    public static boolean isAllowed(final boolean verifyEditingEnabled, final boolean verifyInProgress, final boolean verifyPaused, final boolean verifyReloading)
    {
        boolean allowed = false;

        if (!isGuardBlocked() && !isBlocked())
        {
            if (verifyEditingEnabled)
            {
                EditSession session = EditSession.getCurrent();
                // A missing session counts as editable, so permission is granted when no session
                // is open.
                allowed = (session == null || !session.isReadOnly());
            }
            else
                allowed = true;
        }

        if (allowed && verifyInProgress)
            allowed = !isInProgress();

        if (allowed && verifyPaused)
            allowed = !isPaused();

        if (allowed && verifyReloading)
            allowed = !isReloading();

        return allowed;
    }

    private static boolean editingEnabled = true;
    private static boolean blocked = false;
    private static boolean readOnly = false;
    private static boolean dirty = false;
    /**
     * Single shared guard that isGuardBlocked, applyGuard, currentGuard and isGuardAllowed all
     * delegate to; isAllowed checks it before anything else.
     */
    private static EditGuard guard = new EditGuard();
    private static boolean pending = false;
    private static boolean suspended = false;
    private static boolean hidden = false;
    private static boolean inProgress = false;
    private static boolean paused = false;
    private static boolean locked = false;
    private static ArrayList<ModelRepository> repositories = new ArrayList<ModelRepository>();
    private static boolean busy = false;
    private static boolean reloading = false;
    private static boolean saving = false;
    private static boolean closing = false;
    /**
     * Nesting counters for lock, busy and load sections: each begin raises and each end lowers the
     * count, and the matching query is true while the count is above zero.
     */
    private static volatile int lockDepth;
    private static volatile int busyDepth;
    private static volatile int loadDepth;
    /**
     * Kept apart from repositories, so a repository can be in both lists at once and each list is
     * updated on its own.
     */
    private static ArrayList<ModelRepository> deferredRepositories = new ArrayList<ModelRepository>();

    public static boolean isHidden()
    {
        return GlobalFlags.hidden;
    }

    public static void setHidden(final boolean flag)
    {
        GlobalFlags.hidden = flag;
    }

    public static void setInProgress(final boolean flag)
    {
        GlobalFlags.inProgress = flag;
    }

    public static boolean isInProgress()
    {
        return GlobalFlags.inProgress;
    }

    public static boolean isPaused()
    {
        return GlobalFlags.paused;
    }

    public static void setPaused(final boolean flag)
    {
        GlobalFlags.paused = flag;
    }

    public static void setLocked(final boolean flag)
    {
        GlobalFlags.locked = flag;
    }

    public static boolean isLocked()
    {
        return GlobalFlags.locked;
    }

    /**
     * The list allows duplicates and remove drops only one occurrence, so registering a repository
     * twice and unregistering it once leaves isRegistered true.
     */
    public static void registerRepository(final ModelRepository repository)
    {
        repositories.add(repository);
    }

    public static void unregisterRepository(final ModelRepository repository)
    {
        repositories.remove(repository);
    }

    public static boolean isRegistered(final ModelRepository repository)
    {
        return repositories.contains(repository);
    }

    public static void setBusy(final boolean flag)
    {
        GlobalFlags.busy = flag;
    }

    public static boolean isBusy()
    {
        return GlobalFlags.busy;
    }

    public static void setReloading(final boolean flag)
    {
        GlobalFlags.reloading = flag;
    }

    public static boolean isReloading()
    {
        return GlobalFlags.reloading;
    }

    public static void setSaving(final boolean flag)
    {
        GlobalFlags.saving = flag;
    }

    public static boolean isSaving()
    {
        return GlobalFlags.saving;
    }

    public static void setSuspended(final boolean flag)
    {
        GlobalFlags.suspended = flag;
    }

    public static boolean isSuspended()
    {
        return GlobalFlags.suspended;
    }

    public static void setClosing(final boolean flag)
    {
        GlobalFlags.closing = flag;
    }

    public static boolean isClosing()
    {
        return GlobalFlags.closing;
    }


    /**
     * Example: beginLock twice, then endLock once, leaves depth 1, so isLockHeld stays true until
     * the second endLock.
     */
    public static void beginLock()
    {
        ++lockDepth;
    }

    public static void endLock()
    {
        --lockDepth;
    }

    public static boolean isLockHeld()
    {
        return lockDepth > 0;
    }


    public static void beginBusyDepth()
    {
        ++busyDepth;
    }

    public static void endBusyDepth()
    {
        --busyDepth;
    }

    public static boolean hasBusyDepth()
    {
        return busyDepth > 0;
    }

    public static void beginLoad()
    {
        ++loadDepth;
    }

    public static void endLoad()
    {
        --loadDepth;
    }

    public static boolean isLoadActive()
    {
        return loadDepth > 0;
    }

    public static void addDeferred(final ModelRepository repository)
    {
        deferredRepositories.add(repository);
    }

    public static void removeDeferred(final ModelRepository repository)
    {
        deferredRepositories.remove(repository);
    }

    public static boolean isDeferred(final ModelRepository repository)
    {
        return deferredRepositories.contains(repository);
    }

    public static boolean isEditingEnabled()
    {
        return editingEnabled;
    }

    public static void setEditingEnabled(final boolean flag)
    {
        editingEnabled = flag;
    }

    public static boolean isGuardBlocked()
    {
        return guard.isBlocked();
    }

    public static GuardState applyGuard(GuardState source)
    {
        return guard.apply(source);
    }

    public static GuardState currentGuard()
    {
        return guard.current();
    }

    public static boolean isGuardAllowed(boolean verifyEditingEnabled)
    {
        return guard.isAllowed(verifyEditingEnabled);
    }

    public static boolean isBlocked()
    {
        return blocked;
    }

    public static void setBlocked(final boolean flag)
    {
        blocked = flag;
    }

    public static boolean isReadOnly()
    {
        return readOnly;
    }

    public static void setReadOnly(final boolean flag)
    {
        readOnly = flag;
    }

    public static void setDirty(final boolean flag)
    {
        dirty = flag;
    }

    public static boolean isDirty()
    {
        return dirty;
    }

    public static boolean isPending()
    {
        return pending;
    }

    public static void setPending(final boolean flag)
    {
        pending = flag;
    }

    private static boolean extraOne = false;

    public static void setExtraOne(final boolean flag)
    {
        extraOne = flag;
    }

    public static boolean isExtraOne()
    {
        return extraOne;
    }

    private static boolean extraTwo = false;

    public static void setExtraTwo(final boolean flag)
    {
        extraTwo = flag;
    }

    public static boolean isExtraTwo()
    {
        return extraTwo;
    }

    private static boolean extraThree = false;

    public static void setExtraThree(final boolean flag)
    {
        extraThree = flag;
    }

    public static boolean isExtraThree()
    {
        return extraThree;
    }

    private static boolean extraFour = false;

    public static void setExtraFour(final boolean flag)
    {
        extraFour = flag;
    }

    public static boolean isExtraFour()
    {
        return extraFour;
    }

    private static boolean modifierHeld = false;
    private static boolean drawing;
    private static boolean selecting;
    private static boolean consumed;
    /**
     * volatile so that blockUi on one thread is seen by isUiBlocked on another.
     */
    private static volatile boolean uiBlocked;
    private static Thread ownerThread;
    /**
     * Package-private so FlagHold can raise and lower it directly; the static block sets it to
     * zero.
     */
    static int holdCount;
    private static volatile int dragDepth;
    private static volatile int paintDepth;

    /**
     * Runs once when the class loads, after the field initializers above it.
     */
    static
    {
        try
        {
            // Any Error from the toolkit is swallowed so that loading the class still succeeds; in
            // that case modifierHeld never leaves false.
            Toolkit.getDefaultToolkit().addAWTEventListener(
                new MouseButtonTracker(), AWTEvent.MOUSE_EVENT_MASK);
        }
        catch (final Error ignored)
        {
            // no AWT toolkit available
        }
        drawing = false;
        selecting = false;
        holdCount = 0;
    }

    /**
     * Package-private; MouseButtonTracker writes it on every mouse event it receives.
     */
    static void setModifierHeld(boolean held)
    {
        modifierHeld = held;
    }

    public static boolean isModifierHeld()
    {
        return modifierHeld;
    }

    public static void setDrawing(final boolean flag)
    {
        drawing = flag;
    }

    public static boolean isDrawing()
    {
        return drawing;
    }

    public static void setSelecting(final boolean flag)
    {
        selecting = flag;
    }

    public static boolean isSelecting()
    {
        return selecting;
    }

    private static boolean onEventThread()
    {
        return SwingUtilities.isEventDispatchThread();
    }

    /**
     * @return true if already active (nesting), false if this call started it,
     *         null if not on EDT
     */
    public static Boolean consumeFlag()
    {
        // Callers keep the returned value and pass it to setConsumed when done, which puts
        // consumed back to what it was. Example: an outer call gets FALSE and sets consumed, a
        // nested call gets TRUE, setConsumed(TRUE) leaves it set, and the outer setConsumed(FALSE)
        // clears it.
        final Boolean nested;
        if (!onEventThread())
            nested = null;
        else if (consumed)
            nested = Boolean.TRUE;
        else
        {
            nested = Boolean.FALSE;
            consumed = true;
        }

        return nested;
    }

    /**
     * Off the event thread, or given the null that consumeFlag returns off that thread, the call
     * changes nothing.
     */
    public static void setConsumed(final Boolean nested)
    {
        if (onEventThread() && nested != null)
            consumed = nested;
    }

    /**
     * Reads as false off the event thread, whatever value is stored.
     */
    public static boolean isConsumed()
    {
        return onEventThread() && consumed;
    }

    public static void blockUi()
    {
        uiBlocked = true;
    }

    public static void unblockUi()
    {
        uiBlocked = false;
    }

    public static boolean isUiBlocked()
    {
        return uiBlocked;
    }

    public static boolean isAllowedStrict()
    {
        return isAllowed(true, true, true, true);
    }

    public static void setOwnerThread(final Thread thread)
    {
        ownerThread = thread;
    }

    /**
     * False until setOwnerThread is called with the calling thread, since the field starts out
     * null.
     */
    public static boolean isCurrentThreadOwner()
    {
        return ownerThread == Thread.currentThread();
    }

    /**
     * Each call raises holdCount through the FlagHold constructor, so hasHolds stays true until
     * every hold it returned has been closed.
     */
    public static FlagHold acquireHold()
    {
        return new FlagHold();
    }

    public static boolean hasHolds()
    {
        return holdCount > 0;
    }

    /**
     * Paired like beginLock and endLock; isDragging and isPainting are true while their depth is
     * above zero.
     */
    public static void beginDrag()
    {
        ++dragDepth;
    }

    public static void endDrag()
    {
        --dragDepth;
    }

    public static boolean isDragging()
    {
        return dragDepth > 0;
    }

    public static void beginPaint()
    {
        ++paintDepth;
    }

    public static void endPaint()
    {
        --paintDepth;
    }

    public static boolean isPainting()
    {
        return paintDepth > 0;
    }

    /**
     * No licence grants everything here: always false.
     */
    public static boolean isAllGranted()
    {
        return false;
    }

    /**
     * No licence is held here, whatever is asked for: always false.
     */
    public static boolean hasLicense(final boolean first, final boolean second, final boolean third, final boolean fourth)
    {
        return false;
    }
}
