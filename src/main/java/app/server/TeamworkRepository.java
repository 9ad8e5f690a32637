/*
 * Holds one server connection's settings: a fixed server kind, two addresses, credentials, a
 * session token, a local-workspace flag, permissions and a Workspace of its own. Everything but
 * the kind and workspace can be set later. getId picks the identifying address by kind, so the
 * address matching the kind given at construction must be set.
 */
package app.server;

import app.access.Permissions;
import app.repository.Repository;

/**
 * A teamwork repository: the server (its kind and address), the user's credentials and session on
 * it, and the workspace the user's projects are in.
 */
public class TeamworkRepository implements Repository {
    /**
     * Fixed at construction, it decides which address getId returns.
     */
    private final ServerKind serverKind;
    private String serverAddress;
    private String cloudAddress;
    private String userName;
    private String password;
    private String sessionToken;
    private boolean localWorkspace;
    /**
     * Starts as a Permissions made with false, so it isn't null unless setPermissions(null) is
     * called.
     */
    private Permissions permissions = new Permissions(false);
    /**
     * Created with the repository and never replaced, so each repository keeps its own set of
     * projects.
     */
    private final Workspace workspace = new Workspace();

    public TeamworkRepository(ServerKind serverKind) {
        this.serverKind = serverKind;
    }

    public ServerKind getServerKind() {
        return serverKind;
    }

    /** The address of a Teamwork Server. */
    public String getServerUrl() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /** The address of the cloud service (or of the local workspace). */
    /** The repository's id: the address of its server (the cloud address for the cloud kinds). */
    public String getId() {
        // Example: a CLOUD repository with only the server address set answers null, while a
        // SERVER repository ignores the cloud address.
        return serverKind == ServerKind.CLOUD || serverKind == ServerKind.LOCAL_CLOUD ? cloudAddress : serverAddress;
    }

    /**
     * Returns the cloud address whatever the kind, unlike getId.
     */
    public String getCloudUrl() {
        return cloudAddress;
    }

    public void setCloudAddress(String cloudAddress) {
        this.cloudAddress = cloudAddress;
    }

    /** The name the user logs in to the server with, or null. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The password the user logs in to the server with, or null. */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isLocalWorkspace() {
        return localWorkspace;
    }

    public void setLocalWorkspace(boolean localWorkspace) {
        this.localWorkspace = localWorkspace;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** The token of the user's session on the server, or null. */
    public String getToken() {
        return sessionToken;
    }
}
