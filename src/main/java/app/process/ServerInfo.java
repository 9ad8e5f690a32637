/*
 * Immutable pair of a server id and its disabled flag, both fixed at construction and only read
 * afterwards.
 */
package app.process;

/**
 * A process server: its id (its address) and whether it is disabled (not logged in to).
 */
public class ServerInfo {
    private final String serverId;
    private final boolean disabled;

    public ServerInfo(String serverId, boolean disabled) {
        this.serverId = serverId;
        this.disabled = disabled;
    }

    public String getServerId() {
        return this.serverId;
    }

    public boolean isDisabled() {
        return this.disabled;
    }
}
