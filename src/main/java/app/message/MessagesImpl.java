/*
 * Routes application messages by kind through one shared instance. Only status messages are
 * handled: they go to the status bar of the main frame of the application that ServiceLocator
 * holds.
 */
package app.message;

import javax.swing.SwingUtilities;

import app.bridge.AppContext;
import app.services.ServiceLocator;

/**
 * Shows the application's messages where their kind says.
 */
public final class MessagesImpl {

    private static final MessagesImpl INSTANCE = new MessagesImpl();

    private MessagesImpl() {
    }

    public static MessagesImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the message: a status message in the main window's status bar, on the event thread.
     * The source names what the message is about (may be null); a message that is not kept is
     * shown only while nothing replaces it.
     */
    public void showMessage(MessageKind kind, Object source, String message, boolean keep) {
        AppContext application = ServiceLocator.getInstance().getApplication();
        // When ServiceLocator has no application, or the kind is not STATUS, the message is
        // dropped without any error.
        if (kind == MessageKind.STATUS && application != null) {
            // invokeLater lets any thread call this. The application is captured now, but the main
            // frame is looked up when the task runs on the event thread.
            SwingUtilities.invokeLater(() -> application.getMainFrame().setStatus(message));
        }
    }
}
