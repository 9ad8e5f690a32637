/*
 * A ProjectItem that is also a SessionKeyGenerator. It keeps a project name and a server base
 * address, and generateKey POSTs to that server's session-keys endpoint and returns the body as
 * the key.
 */
package app.project;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.session.SessionKeyGenerator;
import app.support.ErrorLogger;

/**
 * A project of the team server that the user works in, which issues the session keys that the
 * server's pages are opened with.
 */
public class ServerProjectItem implements ProjectItem, SessionKeyGenerator {

    private final String name;
    private final String serverUrl;

    /**
     * The project of the given name on the server at the given base address.
     */
    public ServerProjectItem(String name, String serverUrl) {
        this.name = name;
        this.serverUrl = serverUrl;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Asks the server for a session key for its project; null when the server cannot be reached.
     */
    @Override
    public String generateKey(String projectId, boolean oneTime) {
        try {
            // The project id is URL-encoded as UTF-8 and oneTime is appended as true or false, so
            // the query reads project=<id>&oneTime=true, for example.
            HttpURLConnection connection = (HttpURLConnection) new URL(this.serverUrl + "/session-keys?project="
                    + URLEncoder.encode(projectId, StandardCharsets.UTF_8) + "&oneTime=" + oneTime).openConnection();
            connection.setRequestMethod("POST");
            // Any status but 200 answers null without logging; a network failure answers null as
            // well but is logged.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // Trimming drops surrounding whitespace, such as a trailing newline, from the key.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            // Failures are logged and answered as null instead of being thrown to the caller.
            ErrorLogger.log(e);
            return null;
        }
    }
}
