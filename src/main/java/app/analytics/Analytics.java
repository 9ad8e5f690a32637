/*
 * A single instance that writes usage events, and the choices made at them, to the application log
 * with a "[Usage]" prefix.
 */
package app.analytics;

import app.support.ErrorLogger;

/**
 * Usage tracking. No usage service is reached from here: each event is written to the
 * application log.
 */
public final class Analytics {

    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    /** Records that the event happened. */
    public void track(String event) {
        ErrorLogger.log("[Usage] " + event);
    }

    /** Records the choice the user made at the event. */
    public void trackChoice(String event, String choice) {
        // For example, event Export with choice PDF is logged as "[Usage] Export: PDF".
        ErrorLogger.log("[Usage] " + event + ": " + choice);
    }
}
