/*
 * Supplies the empty search text and random UUID strings for use as ids.
 */
package app.support;

/**
 * The empty search text.
 */
public final class BlankSearchText {

    private BlankSearchText() {
    }

    /** The empty text; searching for it ends the current search. */
    public static String text() {
        return "";
    }

    /** Same as text. */
    public static String instance() {
        return text();
    }

    /** A new id, unique among all ids it gives. */
    public static String newId() {
        // randomUUID gives a random UUID in its usual 36-character text form.
        return java.util.UUID.randomUUID().toString();
    }
}
