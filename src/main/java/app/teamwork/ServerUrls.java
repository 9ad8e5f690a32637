/*
 * Works out the team server's base address from the application settings.
 */
package app.teamwork;

import app.project.ProjectManager;
import app.support.Settings;

/**
 * The address of the team server whose pages the application shows: setting "TeamServerUrl",
 * else the sync setting "sync.server" (the server on this machine).
 */
public final class ServerUrls {

    private ServerUrls() {
    }

    /** The server's base address, without a trailing '/'. */
    public static String resolve(ProjectManager projectManager) {
        String url = Settings.getString("TeamServerUrl");
        // A missing or blank TeamServerUrl falls back to the sync.server property. The result is
        // then trimmed and one trailing slash is cut, so "a/b/ " becomes "a/b".
        if (url == null || url.trim().length() == 0) {
            url = app.sync.SyncRequest.settings().getProperty("sync.server");
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
