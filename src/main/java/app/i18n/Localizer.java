/*
 * A single shared instance whose methods forward straight to the static Messages methods, so it
 * gives the same texts and keeps no state of its own.
 */
package app.i18n;

/**
 * The texts of {@link Messages} as an object, for code that is handed a localizer.
 */
public final class Localizer {

    private static final Localizer INSTANCE = new Localizer();

    private Localizer() {
    }

    public static Localizer getInstance() {
        return INSTANCE;
    }

    public String translate(String key) {
        return Messages.get(key);
    }

    public String format(String key, String[] args) {
        return Messages.format(key, args);
    }
}
