/*
 * NotificationCenter shows ALERT as a warning dialog and every other kind as information.
 */
package app.notification;

/**
 * How urgent a notification is.
 */
public enum NotificationKind {
    INFO,
    ALERT
}
