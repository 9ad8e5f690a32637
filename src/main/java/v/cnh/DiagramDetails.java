/*
 * Asks the team server for a web diagram's details over HTTP and builds a WDDiagramDetailDTO
 * carrying only modifiedAt. That value is taken from the reply text by a regular expression rather
 * than a full parser. fetch returns null whenever the application, project manager, login or
 * teamwork repository is missing, and on any failed request.
 */
package v.cnh;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.vp.vpserver.shared.webdiagram.WDDiagramDetailDTO;

import app.model.ModelRepository;
import app.project.ProjectManager;
import app.server.TeamworkRepository;
import app.services.ServiceLocator;
import app.support.ErrorLogger;
import app.support.Settings;

/**
 * The details of a web diagram on the team server (its last change), read from
 * "/webdiagram/details?project=P&id=K" of the server logged in to.
 */
public final class DiagramDetails {
    /**
     * Finds a quoted modifiedAt key followed by a colon and digits; for "modifiedAt" : 42, group 1
     * is 42.
     */
    private static final Pattern MODIFIED_AT = Pattern.compile("\"modifiedAt\"\\s*:\\s*(\\d+)");

    private DiagramDetails() {
    }

    /** Whether every refresh reloads the server copy ("webDiagram.forceSync" setting). */
    public static boolean isForceSync(ModelRepository project) {
        return Settings.getBoolean("webDiagram.forceSync");
    }

    /** The details, or null when not logged in, unknown, or unreachable (logged when quiet is off). */
    public static WDDiagramDetailDTO fetch(ModelRepository project, String key, boolean quiet) {
        ProjectManager manager = ServiceLocator.getInstance().getApplication() == null ? null
                : ServiceLocator.getInstance().getApplication().getProjectManager();
        if (key == null || manager == null || !manager.isLoggedIn() || !(manager.getRepository() instanceof TeamworkRepository)) {
            return null;
        }
        String base = app.process.ProcessServers.addressOf((TeamworkRepository) manager.getRepository());
        try {
            URL url = new URL(base + "/webdiagram/details?project="
                    + URLEncoder.encode(String.valueOf(project.getServerProjectId()), "UTF-8") + "&id=" + URLEncoder.encode(key, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Five-second connect and read limits stop an unreachable server from blocking the
            // caller for long.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 returns null without logging, even when quiet is off.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                Matcher m = MODIFIED_AT.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!m.find()) {
                    return null;
                }
                WDDiagramDetailDTO details = new WDDiagramDetailDTO();
                // Digits too large for a long throw NumberFormatException, which the catch below
                // turns into null.
                details.setModifiedAt(Long.parseLong(m.group(1)));
                return details;
            }
        } catch (IOException | RuntimeException e) {
            if (!quiet) {
                ErrorLogger.log(e);
            }
            return null;
        }
    }
}
