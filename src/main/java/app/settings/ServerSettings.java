/*
 * Immutable pair of the team server's base address and the logged-in user name, both fixed at
 * construction.
 */
package app.settings;

/**
 * The team server a teamwork controller works with: its address and the user logged in to it.
 */
public class ServerSettings {

    private final String serverUrl;
    private final String userName;

    /**
     * Both values are stored as given; nothing strips a trailing slash here, so callers must pass
     * the address already trimmed.
     */
    public ServerSettings(String serverUrl, String userName) {
        this.serverUrl = serverUrl;
        this.userName = userName;
    }

    /** The server's base address, without a trailing '/'. */
    public String getServerUrl() {
        return this.serverUrl;
    }

    /** The user logged in, or null. */
    public String getUserName() {
        return this.userName;
    }
}
