package app.project;

import java.util.IdentityHashMap;
import java.util.Map;

import app.model.ModelRepository;
import app.process.ProcessDiagram;

/**
 * The team-server projects the user works with: the current one (none until the user logs in to
 * a server and picks one) and the process diagram each open project was started from.
 */
public class ProjectManager {
    private ProjectItem currentItem;
    private final Map<ModelRepository, ProcessDiagram> processDiagrams = new IdentityHashMap<ModelRepository, ProcessDiagram>();

    /** The team-server project the user works in, or null. */
    public ProjectItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ProjectItem item) {
        this.currentItem = item;
    }

    /** The process diagram the project was started from, or null. */
    public ProcessDiagram findProcessDiagram(ModelRepository repository) {
        return processDiagrams.get(repository);
    }

    public void setProcessDiagram(ModelRepository repository, ProcessDiagram diagram) {
        processDiagrams.put(repository, diagram);
    }

    private app.repository.Repository repository;
    private boolean loggedIn;

    /** The repository projects are shared through, or null while none is set up. */
    public app.repository.Repository getRepository() {
        return repository;
    }

    /** Forgets the repository and logs out. */
    public void resetRepository() {
        repository = null;
        loggedIn = false;
    }

    /** Whether the user is logged in to the repository's server. */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The teamwork repository logged in to, or null. */
    public app.server.TeamworkRepository getServer() {
        return loggedIn && repository instanceof app.server.TeamworkRepository ? (app.server.TeamworkRepository) repository : null;
    }

    /**
     * Makes the repository the current one and logs in to its server: the user is logged in when
     * the server at its address (the cloud address for the cloud kinds) answers. The server
     * accepts every user, who may then create projects.
     */
    public void connect(app.server.TeamworkRepository teamworkRepository, java.awt.Component parent) {
        repository = teamworkRepository;
        loggedIn = false;
        app.server.ServerKind kind = teamworkRepository.getServerKind();
        String url = kind == app.server.ServerKind.CLOUD || kind == app.server.ServerKind.LOCAL_CLOUD
                ? teamworkRepository.getCloudUrl() : teamworkRepository.getServerUrl();
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getResponseCode();
            connection.disconnect();
            loggedIn = true;
            teamworkRepository.setPermissions(new app.access.Permissions(true));
        } catch (java.io.IOException | RuntimeException e) {
            app.support.ErrorLogger.log("Cannot connect to " + url, e);
        }
    }

    /** Ends the session with the server: the user is logged out, the repository kept. */
    public void clearSession() {
        loggedIn = false;
    }

    /** The name the user logs in to the repository's server with, or null. */
    public String getCurrentUser() {
        return repository instanceof app.server.TeamworkRepository ? ((app.server.TeamworkRepository) repository).getUserName() : null;
    }

    /** Logs the user in again to the repository's server, in the given access mode. */
    public void login(String user, app.diagram.editor.AuthInfo mode) {
        if (repository instanceof app.server.TeamworkRepository) {
            app.server.TeamworkRepository server = (app.server.TeamworkRepository) repository;
            if (user != null) {
                server.setUserName(user);
            }
            connect(server, null);
        }
    }

    private final UpdateQueue updateQueue = new UpdateQueue();

    /** The updates of server projects waiting to be applied. */
    public UpdateQueue getUpdateQueue() {
        return updateQueue;
    }
}
