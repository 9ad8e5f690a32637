/*
 * Looks up the application's project manager through the service locator on every call, and counts
 * its repository as a process server only when it is a TeamworkRepository. A manager has one
 * repository, so at most one kind is ever found.
 */
package app.process;

import app.project.ProjectManager;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;

/**
 * The process servers the application knows: one per server kind, the one it is logged in to.
 */
public final class ProcessServers {
    /** The kinds of server a process project can be shared on. */
    public static ServerKind[] kinds = ServerKind.values();

    private ProcessServers() {
    }

    private static ProjectManager manager() {
        // Null before the application exists, so the other methods then report no server.
        return ServiceLocator.getInstance().getApplication() == null ? null
                : ServiceLocator.getInstance().getApplication().getProjectManager();
    }

    /** Whether the application has a server repository to share process projects on. */
    public static boolean isAvailable() {
        ProjectManager manager = manager();
        return manager != null && manager.getRepository() instanceof TeamworkRepository;
    }

    /** The server of the kind, or null when the application has none of that kind. */
    public static ServerInfo find(ServerKind kind) {
        ProjectManager manager = manager();
        if (manager != null && manager.getRepository() instanceof TeamworkRepository) {
            TeamworkRepository server = (TeamworkRepository) manager.getRepository();
            if (server.getServerKind() == kind) {
                // The second argument is true when the manager is not logged in.
                return new ServerInfo(addressOf(server), !manager.isLoggedIn());
            }
        }
        return null;
    }

    /** The address of the server: the cloud address for the cloud kinds, else the server address. */
    public static String addressOf(TeamworkRepository server) {
        ServerKind kind = server.getServerKind();
        // CLOUD and LOCAL_CLOUD use the cloud URL; every other kind uses the server URL.
        return kind == ServerKind.CLOUD || kind == ServerKind.LOCAL_CLOUD ? server.getCloudUrl() : server.getServerUrl();
    }
}
