/*
 * Shows modal message dialogs through one shared instance. The work is always queued onto the
 * Swing event thread, so callers on any thread may use it.
 */
package app.notification;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows notifications to the user, on the event thread.
 */
public final class NotificationCenter {

    private static final NotificationCenter instance = new NotificationCenter();

    private NotificationCenter() {
    }

    public static NotificationCenter getInstance() {
        return instance;
    }

    /**
     * Shows the message; with showAction it offers a "Contact Support" button that runs the
     * callback's action.
     */
    public void show(NotificationKind kind, ActionCallback callback, String message, boolean showAction) {
        // show returns at once. The dialog appears later and blocks only the event thread until it
        // is closed.
        SwingUtilities.invokeLater(() -> {
            // ALERT shows as a warning, and every other kind, INFO included, shows as information.
            int type = kind == NotificationKind.ALERT ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
            // Without a callback, the plain dialog is used even when showAction is true.
            if (showAction && callback != null) {
                Object[] options = {"OK", "Contact Support"};
                int choice = JOptionPane.showOptionDialog(null, message, "Notification", JOptionPane.DEFAULT_OPTION, type,
                        null, options, options[0]);
                // Index 1 is "Contact Support". Choosing "OK" or closing the dialog gives another
                // value, and no action runs.
                if (choice == 1) {
                    callback.openSupportPage();
                }
            } else {
                JOptionPane.showMessageDialog(null, message, "Notification", type);
            }
        });
    }
}
