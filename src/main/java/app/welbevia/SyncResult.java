/*
 * Describes the outcome of a card save as a Kind plus optional details, built through static
 * factories. success and none share one None result, failure is rejected under another name, and
 * pending makes a fresh None result that carries a write to run later through commit. hasError,
 * isRejected and report treat NeedsRefresh and Rejected alike, and only needsRefresh tells the two
 * apart.
 */
package app.welbevia;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import app.support.ErrorLogger;

/**
 * What a save of web-model cards through {@link SyncService} came to: nothing to do, saved,
 * refused because the team server holds a newer card (a refresh is needed), or failed (the server
 * refused the change or could not be reached).
 */
public class SyncResult
{
    /** The kinds of result. */
    public enum Kind
    {
        None, Saved, NeedsRefresh, Rejected
    }

    /**
     * This instance is shared by none and success, and pending never attaches a write to it
     * because pending makes its own instance.
     */
    private static final SyncResult NONE = new SyncResult(Kind.None, null);

    private final Kind kind;
    private final String details;
    /**
     * This is the only mutable state: pending sets it and commit clears it.
     */
    private Runnable pending;

    public SyncResult(Kind kind, String details)
    {
        this.kind = kind;
        this.details = details;
    }

    /** Nothing was changed, so nothing was saved. */
    public static SyncResult none()
    {
        return NONE;
    }

    /** The cards were saved. */
    public static SyncResult saved()
    {
        return new SyncResult(Kind.Saved, null);
    }

    /** The server holds a newer copy of a card: refresh the cards and apply the change again. */
    public static SyncResult needsRefresh(String details)
    {
        return new SyncResult(Kind.NeedsRefresh, details);
    }

    /** The change was refused or could not be sent; details say why. */
    public static SyncResult rejected(String details)
    {
        return new SyncResult(Kind.Rejected, details);
    }

    /** The change is valid and changes nothing yet (as none). */
    public static SyncResult success()
    {
        return NONE;
    }

    /** The change is refused; the message says why (as rejected). */
    public static SyncResult failure(String message)
    {
        return rejected(message);
    }

    /** A valid change whose write is held back until {@link #commit()}. */
    public static SyncResult pending(Runnable write)
    {
        // A new instance is used rather than NONE, so the write is not attached to the shared
        // result.
        SyncResult result = new SyncResult(Kind.None, null);
        result.pending = write;
        return result;
    }

    /** True while a held-back change waits for commit. */
    public boolean isPending()
    {
        return this.pending != null;
    }

    /** Writes the held-back change, once. */
    public void commit()
    {
        Runnable write = this.pending;
        // The field is cleared before the write runs, so a second commit, even one made from
        // inside the write, runs nothing.
        this.pending = null;
        if (write != null)
            write.run();
    }

    public Kind getKind()
    {
        return this.kind;
    }

    /** True when the change did not reach the cards: refused, not sent, or out of date. */
    public boolean hasError()
    {
        return this.kind == Kind.Rejected || this.kind == Kind.NeedsRefresh;
    }

    /**
     * This returns true for NeedsRefresh as well as Rejected, the same as hasError.
     */
    public boolean isRejected()
    {
        return hasError();
    }

    public boolean needsRefresh()
    {
        return this.kind == Kind.NeedsRefresh;
    }

    /** Why the save failed; null when it did not. */
    public String getDetails()
    {
        return this.details;
    }

    /** Logs a failure and tells the user of it; nothing for a result without error. */
    public void report()
    {
        if (!hasError())
            return;
        // Every error is logged, but the dialog is skipped in a headless environment, where
        // JOptionPane cannot show one.
        ErrorLogger.log("Web model sync failed: " + this.details);
        if (!GraphicsEnvironment.isHeadless())
            JOptionPane.showMessageDialog(null, this.details, WebModel.syncLabel, JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public String toString()
    {
        // For example, a Rejected result with details "timeout" prints "Rejected: timeout", and a
        // result without details prints just its kind's name.
        return this.details == null ? this.kind.name() : this.kind + ": " + this.details;
    }
}
