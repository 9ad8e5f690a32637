/*
 * Holds constant client property values, here Boolean.TRUE as the value that switches a property
 * on.
 */
package app.laf;

/**
 * Values of the client properties that the look and feel reads.
 */
public final class LafConstants {

    /** The value that turns a client property switch on. */
    public static final Boolean ENABLED = Boolean.TRUE;

    private LafConstants() {
    }
}
