/*
 * Loads the bundle once, when the class is initialized, and keeps null if the bundle is absent, so
 * every lookup then falls back to the key. format builds on get by plain text replacement rather
 * than MessageFormat.
 */
package app.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The application's texts. The keys are the English texts themselves; a translation comes from
 * the resource bundle {@code app.i18n.messages} when one is on the classpath, and a key that it
 * does not hold answers the key itself.
 */
public final class Messages {

    /**
     * Must stay declared before INSTANCE, because static fields initialize in textual order and
     * INSTANCE's field initializer calls get, which reads BUNDLE.
     */
    private static final ResourceBundle BUNDLE = loadBundle();

    private static final Messages INSTANCE = new Messages();

    /** Shown when a user story's owner on the server is not the user of this session. */
    public final MessageFormat ownerChangeWarning = new MessageFormat(get("The owner of the user story has changed."));

    private Messages() {
    }

    public static Messages getInstance() {
        return INSTANCE;
    }

    private static ResourceBundle loadBundle() {
        try {
            return ResourceBundle.getBundle("app.i18n.messages");
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /** The text for the key, or the key itself. */
    public static String get(String key) {
        // A null key gives null rather than throwing.
        if (key == null) {
            return null;
        }
        if (BUNDLE != null && BUNDLE.containsKey(key)) {
            return BUNDLE.getString(key);
        }
        return key;
    }

    /**
     * The text for the key with its {0}, {1}... placeholders replaced by the arguments. Other
     * characters, apostrophes included, are kept as they are.
     */
    public static String format(String key, String[] args) {
        String text = get(key);
        // args must not be null. Each {i} is replaced wherever it occurs: format("Lane {0}",
        // {"3"}) gives "Lane 3", and a null argument becomes "null" through String.valueOf.
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }
}
