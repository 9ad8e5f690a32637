/*
 * Talks to the team server over HTTP with a small text protocol. A GET of /projects/{id}/file
 * answers the latest revision number on its first line and the Base64 file below it, and a PUT
 * sends a Base64 file and answers the new number. POST and DELETE on /lock take and release a
 * lock. Every call goes through request, which adds the X-User header and turns any status other
 * than 200 into an IOException. Revisions live in each project's RevisionInfo, and the callback
 * does the saving, path building and reopening.
 */
package app.teamwork;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import app.model.ModelRepository;
import app.model.RevisionInfo;
import app.services.ServiceLocator;
import app.settings.ServerSettings;
import app.support.ErrorLogger;

/**
 * Shares projects through the team server: commits a project's file as a new revision, updates a
 * project to the server's latest revision, and locks a project for its user. It keeps, per server
 * project, whether this user holds the lock; the revision a project's local copy is at is the
 * project's revision info, which its file records. What it needs of the application it asks its
 * callback.
 */
public class TeamworkController {

    private TeamworkCallback callback;
    private Component workbench;
    private boolean busy;
    /**
     * Server project ids this instance has locked. Only lock and forget change it, so a lock taken
     * by another instance is not known here.
     */
    private final Set<String> locks = new HashSet<String>();

    public void setCallback(TeamworkCallback callback) {
        this.callback = callback;
    }

    public TeamworkCallback getCallback() {
        return this.callback;
    }

    /** The window dialogs of the teamwork operations are shown over. */
    public void setWorkbench(Component workbench) {
        this.workbench = workbench;
    }

    public Component getWorkbench() {
        return this.workbench;
    }

    /** Whether an operation is under way (between begin and finish). */
    public boolean isBusy() {
        return this.busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * The server logged in to (else the callback's, else the one the settings name) and the user
     * logged in to it.
     */
    public ServerSettings getSettings() {
        // Starts from the callback's address. A logged-in server replaces it, giving the cloud
        // address for the CLOUD and LOCAL_CLOUD kinds and the server address otherwise.
        String url = this.callback == null ? null : this.callback.getServerUrl();
        String user = null;
        app.bridge.AppContext application = ServiceLocator.getInstance().getApplication();
        app.server.TeamworkRepository server = application == null ? null : application.getProjectManager().getServer();
        if (server != null) {
            app.server.ServerKind kind = server.getServerKind();
            url = kind == app.server.ServerKind.CLOUD || kind == app.server.ServerKind.LOCAL_CLOUD
                    ? server.getCloudUrl() : server.getServerUrl();
            user = server.getUserName();
        }
        // With no address from either source, ServerUrls resolves one from the settings. One
        // trailing slash is then cut, because request appends paths that start with '/'.
        if (url == null) {
            url = ServerUrls.resolve(null);
        }
        url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        // A missing or empty user name falls back to the operating system's user.name property.
        return new ServerSettings(url, user == null || user.length() == 0 ? System.getProperty("user.name") : user);
    }

    /** Whether the project belongs to a server project. */
    public boolean isShared(ModelRepository project) {
        return project != null && project.getServerProjectId() != null;
    }

    /** The revision the project's local copy is at; 0 before its first commit or update. */
    public int getRevision(ModelRepository project) {
        return project == null || project.getRevisionInfo() == null ? 0 : project.getRevisionInfo().getRevisionNumber();
    }

    /** Whether this user holds the lock of the project. */
    public boolean isLocked(ModelRepository project) {
        return project != null && this.locks.contains(project.getServerProjectId());
    }

    /** Forgets what is known of the project: its revision and lock. */
    public void forget(ModelRepository project) {
        if (project != null) {
            project.setRevisionInfo(null);
            this.locks.remove(project.getServerProjectId());
        }
    }

    /**
     * Saves the project at the revision after the server's latest and sends its file to the server
     * as that new revision, which the project then is at (saved in its file; when the server refuses
     * it, the project stays at the revision it was at); the checked-out copy in the client folder is
     * brought up to it. Answers the new revision number.
     */
    public int commit(ModelRepository project) throws IOException {
        String id = project.getServerProjectId();
        // Only the number on the reply's first line is used here: a latest revision of 7 makes the
        // project save itself at 8.
        String latest = request("GET", "/projects/" + encode(id) + "/file", null);
        RevisionInfo before = project.getRevisionInfo();
        project.setRevisionInfo(new RevisionInfo(Integer.parseInt(latest.substring(0, latest.indexOf('\n')).trim()) + 1));
        // Saving after the revision is set makes the file that is sent record the new number.
        this.callback.saveProject();
        File file = project.getFile();
        byte[] content = Files.readAllBytes(file.toPath());
        String answer;
        try {
            answer = request("PUT", "/projects/" + encode(id) + "/file",
                    Base64.getEncoder().encodeToString(content));
        } catch (IOException e) {
            // When the PUT fails, the earlier revision info is restored and saved, so the file no
            // longer records the unsent revision. The error is then passed on.
            project.setRevisionInfo(before);
            project.save();
            throw e;
        }
        // The server's answer, not the number guessed locally, becomes the kept revision, and the
        // file is saved again to record it.
        int revision = Integer.parseInt(answer.trim());
        project.setRevisionInfo(new RevisionInfo(revision));
        project.save();
        // The checked-out copy goes where the callback places the file name under the server
        // project id. Parent folders are created first, and an existing copy is replaced.
        File copy = new File(this.callback.resolveTarget(id, file.getName()));
        copy.getParentFile().mkdirs();
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        this.callback.setDirtyFlag(false);
        return revision;
    }

    /**
     * Brings the project to the server's latest revision: writes it over the project's file and
     * opens it again, at that revision (saved in its file). Answers the revision, or 0 when the
     * server holds none.
     */
    public int update(ModelRepository project) throws IOException {
        String id = project.getServerProjectId();
        String answer = request("GET", "/projects/" + encode(id) + "/file", null);
        int cut = answer.indexOf('\n');
        // The reply must contain a newline after the number. Revision 0 means the server holds no
        // file yet, and then nothing local changes.
        int revision = Integer.parseInt(answer.substring(0, cut).trim());
        if (revision == 0) {
            return 0;
        }
        byte[] content = Base64.getDecoder().decode(answer.substring(cut + 1).trim());
        String path = this.callback.toFilePath(project);
        Files.write(new File(path).toPath(), content);
        // The project is reopened from the written file, so the server id and revision are set on
        // the project the callback now returns, not on the argument.
        this.callback.openProject(path);
        ModelRepository opened = this.callback.getProject();
        opened.setServerProjectId(id);
        opened.setRevisionInfo(new RevisionInfo(revision));
        opened.save();
        return revision;
    }

    /** Locks the project for this user, or releases the lock; false when another user holds it. */
    public boolean lock(ModelRepository project, boolean lock) throws IOException {
        String id = project.getServerProjectId();
        String path = "/projects/" + encode(id) + "/lock";
        if (lock) {
            // Taking a lock POSTs the user name. Only a reply of exactly "ok" after trimming
            // counts; any other 200 reply returns false, and a non-200 status throws.
            if (!"ok".equals(request("POST", path, getSettings().getUserName()).trim())) {
                return false;
            }
            this.locks.add(id);
        } else {
            // Release sends DELETE and forgets the id only after the server has answered 200.
            request("DELETE", path, getSettings().getUserName());
            this.locks.remove(id);
        }
        return true;
    }

    private static String encode(String value) {
        try {
            // Every Java platform supports UTF-8, so this checked exception cannot occur and is
            // rethrown unchecked.
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the request to the server and answers the reply's text; IOException unless it is 200. */
    private String request(String method, String path, String body) throws IOException {
        String url = getSettings().getServerUrl() + path;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Gives up after 5 seconds when connecting and after 30 seconds when waiting for data.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-User", getSettings().getUserName());
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        // Statuses of 400 and above carry their text on the error stream, which can be null, hence
        // the check below.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(reply);
            }
        }
        connection.disconnect();
        String text = new String(reply.toByteArray(), StandardCharsets.UTF_8);
        // Any status other than 200, even another success code, is logged with the reply text and
        // thrown.
        if (status != 200) {
            ErrorLogger.log("[Teamwork] " + method + " " + url + ": " + status + " " + text);
            throw new IOException(method + " " + path + ": " + status + " " + text);
        }
        return text;
    }
}
