/*
 * Records the log-in choice for analytics, then stores Login in the dialog and closes it with
 * result 0. ConnectDialog.choose needs both of these to return Login rather than Canceled.
 */
package app.bridge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvents;

// Handles the click event on the Login button

class LoginClickListener implements ActionListener {
    final ConnectDialog dialog;

    LoginClickListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CONNECT_CHOICE), String.valueOf(AnalyticsEvents.LOG_IN));
        this.dialog.choice = ConnectChoice.Login;
        this.dialog.setResult(0);
        this.dialog.closeDialog();
    }
}
