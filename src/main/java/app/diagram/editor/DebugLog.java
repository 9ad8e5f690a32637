/*
 * Uninstantiable static helper that puts "[page] " in front of each page message and passes it on
 * to the application's error logger.
 */
package app.diagram.editor;

import app.support.ErrorLogger;

/**
 * The debug log that web diagram pages write to.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /**
     * Writes a message of a page to the log.
     */
    public static void log(String message) {
        ErrorLogger.log("[page] " + message);
    }
}
