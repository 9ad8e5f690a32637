/*
 * Tracks the team server the user connects to and talks to it over HTTP. connect logs in, and
 * request issues GETs that list shared projects and fetch their latest revisions, which checkout,
 * sync and ProjectDownloader write to files. It also keeps a registry of shared projects by server
 * id, loaded lazily from a properties file in the config folder and written back by save. The
 * repository and loggedIn fields are shared by all of this; request needs only a
 * TeamworkRepository, not a successful log-in, and none of the state is synchronized.
 */
package app.project;

import app.model.ModelRepository;
import app.process.ProcessDiagram;

/**
 * The team-server projects the user works with: the current one (none until the user logs in to
 * a server and picks one) and the server project of each open project.
 */
public class ProjectManager {
    /**
     * Set only through setCurrentItem; nothing else in this class reads it.
     */
    private ProjectItem currentItem;

    /** The team-server project the user works in, or null. */
    public ProjectItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ProjectItem item) {
        this.currentItem = item;
    }

    /**
     * The server project the project belongs to (the one Teamwork commits it to, the web maps'
     * project), or null for a project that is not on the server.
     */
    public ProcessDiagram findProcessDiagram(ModelRepository repository) {
        String id = repository == null ? null : repository.getServerProjectId();
        // Each call builds a new ProcessDiagram from the id rather than looking it up in the
        // registry.
        return id == null ? null : new ProcessDiagram(id);
    }

    /**
     * Set by connect and cleared by resetRepository; loggedIn becomes true only after connect got
     * a 200 answer and read its body.
     */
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
        // Null while not logged in, even when a teamwork repository is set.
        return loggedIn && repository instanceof app.server.TeamworkRepository ? (app.server.TeamworkRepository) repository : null;
    }

    /**
     * Makes the repository the current one and logs in to its server: the user name and password
     * go to the log-in of the server at its address (the cloud address for the cloud kinds), and
     * the user is logged in when it accepts them; its answer gives the user's permission to create
     * projects and the session token.
     */
    public void connect(app.server.TeamworkRepository teamworkRepository, java.awt.Component parent) {
        // The repository is kept even when the log-in below fails, so getRepository and request
        // still see it; loggedIn is reset first so that a failed attempt leaves the user logged
        // out.
        repository = teamworkRepository;
        loggedIn = false;
        app.server.ServerKind kind = teamworkRepository.getServerKind();
        // Cloud and local-cloud servers are reached at their cloud address, every other kind at
        // its server address; request picks the address the same way.
        String url = kind == app.server.ServerKind.CLOUD || kind == app.server.ServerKind.LOCAL_CLOUD
                ? teamworkRepository.getCloudUrl() : teamworkRepository.getServerUrl();
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url + "/login").openConnection();
            // Five seconds to connect and five to read, so a silent server fails the log-in
            // quickly.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            // A missing user name or password counts as empty: user name u with no password sends
            // the Basic credentials of "u:", encoded as UTF-8 and then Base64.
            String credentials = (teamworkRepository.getUserName() == null ? "" : teamworkRepository.getUserName()) + ":"
                    + (teamworkRepository.getPassword() == null ? "" : teamworkRepository.getPassword());
            connection.setRequestProperty("Authorization", "Basic "
                    + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            // Any status but 200 is logged and leaves the user logged out; getResponseCode throws
            // IOException when the server cannot be reached, and the catch below logs it.
            if (connection.getResponseCode() != 200) {
                app.support.ErrorLogger.log("The server at " + url + " refused the log-in: " + connection.getResponseCode());
                return;
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                java.util.Map<?, ?> answer = new com.fasterxml.jackson.databind.ObjectMapper().readValue(in, java.util.Map.class);
                // Only a JSON true under createProject grants the permission; a missing key, false
                // or the text "true" all give false.
                teamworkRepository.setPermissions(new app.access.Permissions(Boolean.TRUE.equals(answer.get("createProject"))));
                // A token that is not a JSON string makes the cast throw ClassCastException, which
                // is caught below; loggedIn then stays false although the permissions were already
                // set.
                teamworkRepository.setSessionToken((String) answer.get("token"));
            }
            connection.disconnect();
            // Reached only when the answer was read without error.
            loggedIn = true;
        } catch (java.io.IOException | RuntimeException e) {
            app.support.ErrorLogger.log("Cannot connect to " + url, e);
        }
    }

    /** Ends the session with the server: the user is logged out, the repository kept. */
    public void clearSession() {
        // Unlike resetRepository, this keeps the repository, so request still works against it.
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
            // A null user keeps the stored user name; the password is left as it is.
            if (user != null) {
                server.setUserName(user);
            }
            connect(server, null);
        }
    }

    /**
     * One queue for the manager's lifetime, so a pause set on it holds back updates from every
     * caller.
     */
    private final UpdateQueue updateQueue = new UpdateQueue();

    /** The updates of server projects waiting to be applied. */
    public UpdateQueue getUpdateQueue() {
        return updateQueue;
    }

    private java.util.Map<String, ProcessDiagram> registered;

    /** The registered shared projects by server id, read from the registry file on first use. */
    private java.util.Map<String, ProcessDiagram> registered() {
        // Loaded once; later changes live only in memory until save writes them.
        if (registered == null) {
            registered = new java.util.LinkedHashMap<String, ProcessDiagram>();
            java.util.Properties properties = new java.util.Properties();
            java.io.File file = registryFile();
            // A missing registry file, or one that cannot be read, leaves an empty registry; a
            // read error is only logged.
            if (file.isFile()) {
                try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                    properties.load(in);
                } catch (java.io.IOException e) {
                    app.support.ErrorLogger.log("Cannot read " + file, e);
                }
            }
            // Each key is a server id and each value a local path; an empty value means no local
            // copy, matching what save writes.
            for (String id : properties.stringPropertyNames()) {
                app.cloud.CloudProject project = new app.cloud.CloudProject(id);
                String path = properties.getProperty(id);
                project.setLocalPath(path.isEmpty() ? null : path);
                registered.put(id, project);
            }
        }
        return registered;
    }

    private static java.io.File registryFile() {
        return new java.io.File(app.support.AppDirs.getConfigDir(), "teamwork_client/projects.properties");
    }

    /** The registered shared project of the server id, or null. */
    public ProcessDiagram findByServerId(String serverId) {
        return registered().get(serverId);
    }

    /** Registers the shared project under its server id. */
    public void register(ProcessDiagram diagram) {
        // Registering an id that is already present replaces the earlier entry, which keeps its
        // place in the insertion-ordered map.
        registered().put(diagram.getProjectId(), diagram);
    }

    /** Writes the registered shared projects, with their local copies, to the registry file. */
    public void save() {
        java.util.Properties properties = new java.util.Properties();
        for (ProcessDiagram diagram : registered().values()) {
            // A null local path is written as empty text, which registered() reads back as null.
            properties.setProperty(diagram.getProjectId(), diagram.getLocalPath() == null ? "" : diagram.getLocalPath());
        }
        java.io.File file = registryFile();
        // The teamwork_client folder is created when missing; a write failure is logged and not
        // reported to the caller.
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            properties.store(out, "shared projects");
        } catch (java.io.IOException e) {
            app.support.ErrorLogger.log("Cannot write " + file, e);
        }
    }

    /** The teamwork repository the project is shared through (the current one), or null. */
    public app.server.TeamworkRepository getRepository(Project project) {
        return repository instanceof app.server.TeamworkRepository ? (app.server.TeamworkRepository) repository : null;
    }

    /** The projects shared on the repository's server, as entries; empty when it cannot be asked. */
    public java.util.List<app.teammodel.ProjectEntry> listEntries(String repositoryId, boolean withLocal) {
        java.util.List<app.teammodel.ProjectEntry> entries = new java.util.ArrayList<app.teammodel.ProjectEntry>();
        // A server that cannot be asked gives an empty list here, whereas listProjects answers
        // null.
        String[] ids = sharedProjectIds();
        if (ids != null) {
            for (String id : ids) {
                entries.add(new app.cloud.CloudProject(id));
            }
        }
        return entries;
    }

    /**
     * The shared projects of the server other than the project of projectId, whose name starts
     * with projectPrefix and group with groupPrefix (null: any); null when the server cannot be asked.
     */
    public app.architecture.SharedProject[] listProjects(String projectId, String projectPrefix, String groupPrefix) {
        String[] ids = sharedProjectIds();
        if (ids == null) {
            return null;
        }
        java.util.List<app.architecture.SharedProject> projects = new java.util.ArrayList<app.architecture.SharedProject>();
        for (String id : ids) {
            app.architecture.SharedProject project = new app.architecture.SharedProject(id);
            // Example: ids p1, p2 and p3 with projectId p2 and no prefixes give p1 and p3; a
            // prefix keeps only the projects whose name, or group, starts with it.
            if (!id.equals(projectId) && (projectPrefix == null || project.getName().startsWith(projectPrefix))
                    && (groupPrefix == null || project.getGroup().startsWith(groupPrefix))) {
                projects.add(project);
            }
        }
        return projects.toArray(new app.architecture.SharedProject[projects.size()]);
    }

    /** The shared projects of the groups starting with groupPrefix, as listProjects. */
    public app.architecture.SharedProject[] listGroupProjects(String projectId, String groupPrefix) {
        return listProjects(projectId, null, groupPrefix);
    }

    /** Downloads shared projects into folders. */
    public ProjectDownloader getDownloader() {
        return new ProjectDownloader(this);
    }

    /** A temporary copy of the shared project's latest revision, or null when it has none. */
    public app.vcs.Checkout checkout(ProcessDiagram diagram, String projectId, int accessLevel) {
        byte[] content = fetchFile(projectId);
        // Null from fetchFile covers no server, a failed request and a first answer line of 0.
        if (content == null) {
            return null;
        }
        try {
            // Each checkout writes a new temporary .vpp file, which this method does not delete.
            java.io.File file = java.io.File.createTempFile("checkout-", ".vpp");
            java.nio.file.Files.write(file.toPath(), content);
            return new app.vcs.Checkout(file);
        } catch (java.io.IOException e) {
            app.support.ErrorLogger.log("Cannot check out " + projectId, e);
            return null;
        }
    }

    /**
     * Brings the shared project's local copy (in the teamwork client folder) to the latest
     * revision; the listener hears the start and end.
     */
    public void sync(ProcessDiagram diagram, app.team.SyncListener listener) {
        // onSyncStart runs before the fetch, and onSyncEnd runs after it in finally, even when no
        // content came or the write failed.
        if (listener != null) {
            listener.onSyncStart();
        }
        try {
            byte[] content = fetchFile(diagram.getProjectId());
            if (content != null) {
                java.io.File file = new java.io.File(app.support.AppDirs.getConfigDir(),
                        "teamwork_client/" + diagram.getProjectId() + ".vpp");
                file.getParentFile().mkdirs();
                java.nio.file.Files.write(file.toPath(), content);
                diagram.setLocalPath(file.getPath());
            }
        } catch (java.io.IOException e) {
            app.support.ErrorLogger.log("Cannot sync " + diagram.getProjectId(), e);
        } finally {
            if (listener != null) {
                listener.onSyncEnd();
            }
        }
    }

    /** The ids of the server's shared projects, or null when there is no server or it cannot be asked. */
    private String[] sharedProjectIds() {
        String answer = request("/projects");
        // Example: "a\nb\n" gives a and b, and a blank answer gives an empty array; null stays
        // null so that callers can tell a failed request from a server with no projects.
        return answer == null ? null : answer.trim().isEmpty() ? new String[0] : answer.trim().split("\n");
    }

    /** The latest committed revision of the shared project, or null when it has none. */
    byte[] fetchFile(String projectId) {
        String answer;
        try {
            // The id is URL-encoded, so slashes and other reserved characters cannot add path
            // segments.
            answer = request("/projects/" + java.net.URLEncoder.encode(projectId, "UTF-8") + "/file");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this exception is not expected.
            throw new IllegalStateException(e);
        }
        if (answer == null) {
            return null;
        }
        int cut = answer.indexOf('\n');
        // The answer's first line is a number and the rest is the Base64 content: "3\n<content>"
        // returns the decoded bytes, while a first line of 0 or an answer with no newline returns
        // null. A first line that is not a number throws NumberFormatException to the caller.
        if (cut < 0 || Integer.parseInt(answer.substring(0, cut).trim()) == 0) {
            return null;
        }
        // Base64 text that cannot be decoded makes the decoder throw IllegalArgumentException.
        return java.util.Base64.getDecoder().decode(answer.substring(cut + 1).trim());
    }

    /** GETs the path from the current teamwork server; null without one or on failure (logged). */
    private String request(String path) {
        // Only a TeamworkRepository can be asked; the loggedIn flag is not checked.
        if (!(repository instanceof app.server.TeamworkRepository)) {
            return null;
        }
        app.server.TeamworkRepository server = (app.server.TeamworkRepository) repository;
        app.server.ServerKind kind = server.getServerKind();
        String url = (kind == app.server.ServerKind.CLOUD || kind == app.server.ServerKind.LOCAL_CLOUD
                ? server.getCloudUrl() : server.getServerUrl()) + path;
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(5000);
            // Reads may take up to thirty seconds, against five during log-in; connecting still
            // times out after five.
            connection.setReadTimeout(30000);
            if (server.getUserName() != null) {
                // The user is named in the X-User header only when a user name is set.
                connection.setRequestProperty("X-User", server.getUserName());
            }
            // A status other than 200 is logged with the address and answered as null, the same as
            // a network failure.
            if (connection.getResponseCode() != 200) {
                app.support.ErrorLogger.log("The server answered " + connection.getResponseCode() + " for " + url);
                return null;
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                // The whole body is read into memory and decoded as UTF-8.
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            app.support.ErrorLogger.log("Cannot reach " + url, e);
            return null;
        }
    }
}
