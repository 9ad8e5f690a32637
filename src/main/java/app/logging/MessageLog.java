/*
 * A singleton that keeps every logged line in memory, in arrival order, and passes each line to
 * ErrorLogger with its category in brackets. Both methods lock the instance.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

import app.support.ErrorLogger;

/**
 * The application's message log: messages for the user, kept in order and written to the error
 * log.
 */
public final class MessageLog {
    private static final MessageLog instance = new MessageLog();

    private final List<String> messages = new ArrayList<String>();

    private MessageLog() {
    }

    public static MessageLog getInstance() {
        return instance;
    }

    /** Adds the message; source, when given, names what it is about; withTime prefixes the time. */
    public synchronized void log(MessageCategory category, Object source, String message, boolean withTime) {
        // For example, source "db", message "ready" and withTime give "HH:mm:ss db: ready" with
        // the current time filled in; a null source adds no prefix.
        String line = (withTime ? new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date()) + " " : "")
                + (source != null ? source + ": " : "") + message;
        messages.add(line);
        ErrorLogger.log("[" + category + "] " + line);
    }

    public synchronized List<String> getMessages() {
        // Returns a copy, so callers can iterate it while logging goes on.
        return new ArrayList<String>(messages);
    }
}
