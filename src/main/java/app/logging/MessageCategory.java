/*
 * The categories a message log entry can carry; only GENERAL exists.
 */
package app.logging;

/**
 * The kinds of message in the message log.
 */
public enum MessageCategory {
    GENERAL
}
