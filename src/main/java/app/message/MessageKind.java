package app.message;

/**
 * Where a message of the application is shown.
 */
public enum MessageKind {
    /** In the main window's status bar. */
    STATUS
}
