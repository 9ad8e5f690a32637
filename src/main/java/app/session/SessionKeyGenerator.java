package app.session;

/**
 * A logged-in team-server project item that issues session keys for the server's pages.
 */
public interface SessionKeyGenerator {
    /** A new session key for the server project; oneTime for a key valid for one page load. */
    String generateKey(String projectId, boolean oneTime);
}
