package app.teamwork;

import app.project.ProjectManager;
import app.support.Settings;

/**
 * The address of the team server whose pages the application shows: setting "TeamServerUrl",
 * else the server on this machine at port 8765.
 */
public final class ServerUrls {

    private ServerUrls() {
    }

    /** The server's base address, without a trailing '/'. */
    public static String resolve(ProjectManager projectManager) {
        String url = Settings.getString("TeamServerUrl");
        if (url == null || url.trim().length() == 0) {
            url = "http://localhost:8765";
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
