/*
 * Static helpers around the application's ProjectManager. One checks whether a project has a
 * server project id, one logs in while mirroring progress in the project's ConnectionInfo, and one
 * sets a retry button's tooltip. connect reaches the manager through ServiceLocator and does
 * nothing unless the manager's repository is a TeamworkRepository.
 */
package app.server;

import java.awt.Component;

import javax.swing.JButton;

import app.i18n.Messages;
import app.model.ModelRepository;
import app.project.ConnectionInfo;
import app.project.ProjectManager;
import app.services.ServiceLocator;

/**
 * Connects a project to the server repository of the application.
 */
public final class ServerSupport {

    private ServerSupport() {
    }

    /** Whether the project is shared on a server. */
    public static boolean isServerProject(ModelRepository project) {
        return project != null && project.getServerProjectId() != null;
    }

    /**
     * Logs in to the application's server repository, the project's connection showing each
     * step; nothing happens when the application has no server repository.
     */
    public static void connect(ModelRepository project, Component parent) {
        // A missing application or a missing manager leaves connect without effect.
        ProjectManager manager = ServiceLocator.getInstance().getApplication() == null ? null
                : ServiceLocator.getInstance().getApplication().getProjectManager();
        if (manager == null || !(manager.getRepository() instanceof TeamworkRepository)) {
            return;
        }
        ConnectionInfo connection = project.getConnection();
        // Set before the login call and replaced from isLoggedIn after it returns, so a failed
        // login ends in DISCONNECTED. If connect throws, the state stays CONNECTING.
        connection.setState(ConnectionInfo.CONNECTING, 0);
        manager.connect((TeamworkRepository) manager.getRepository(), parent);
        connection.setState(manager.isLoggedIn() ? ConnectionInfo.CONNECTED : ConnectionInfo.DISCONNECTED, 0);
    }

    /** Makes the retry button tell that it logs in to the server again. */
    public static void bindRetry(ModelRepository project, JButton button) {
        // Only the tooltip text is set, looked up through Messages.get.
        button.setToolTipText(Messages.get("Log in to the server and retry"));
    }
}
