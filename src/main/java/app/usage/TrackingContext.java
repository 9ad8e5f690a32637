/*
 * Carries no state; DEFAULT is one shared instance that all callers can use.
 */
package app.usage;

/**
 * Usage-tracking context handed through diagram imports.
 */
public class TrackingContext {
    public static final TrackingContext DEFAULT = new TrackingContext();
}
