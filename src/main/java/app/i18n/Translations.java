/*
 * Looks the bundle up again on every get rather than keeping it. A missing bundle and a missing
 * key both raise MissingResourceException, and either way the key itself comes back.
 */
package app.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts looked up by key in the application's translation bundle (app/i18n/translations); a key
 * the bundle lacks, or a missing bundle, gives the key itself.
 */
public class Translations {

    /** The text for the key. */
    public String get(String key) {
        try {
            return ResourceBundle.getBundle("app.i18n.translations").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
