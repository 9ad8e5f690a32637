/*
 * NotificationCenter calls this when the user chooses the support button of a notification.
 */
package app.notification;

/**
 * The action a notification offers: opening the support page.
 */
public interface ActionCallback {
    void openSupportPage();
}
