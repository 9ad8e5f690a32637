/*
 * Holds the translated licence messages as MessageFormat objects in one shared instance. The texts
 * are looked up once, when that instance is built at class load, so a later change of language is
 * not seen in them.
 */
package app.text;

import java.text.MessageFormat;

/**
 * The messages of the licence checks of the process commands.
 */
public class LicenseMessages
{
    private static final LicenseMessages INSTANCE = new LicenseMessages();

    /** Shown when a locked process is opened for authoring. */
    public final MessageFormat processLocked = new MessageFormat(
            app.i18n.Messages.get("The process is locked and cannot be authored."));

    /** Shown when the process needs no licence switch and so cannot be authored here. */
    public final MessageFormat processUnlicensed = new MessageFormat(
            app.i18n.Messages.get("The process is not licensed for authoring."));

    public static LicenseMessages getInstance()
    {
        return INSTANCE;
    }
}
