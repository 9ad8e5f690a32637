/*
 * Lists the outcomes of a server access check. Each carries English text that getMessage passes
 * through app.i18n.Messages.get; OK carries null.
 */
package app.teamwork;

/**
 * Whether the user may work on a teamwork project on its server, and the reason when not.
 */
public enum AccessResult {
    OK(null),
    NOT_LOGGED_IN("Please log in to the server."),
    NO_PERMISSION("You have no permission to access this project on the server.");

    private final String message;

    AccessResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return app.i18n.Messages.get(this.message);
    }
}
