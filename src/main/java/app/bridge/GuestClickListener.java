/*
 * Handles the Setup button of the local workspace card. It records the local setup choice for
 * analytics, stores Guest in the dialog and closes it with result 0, which ConnectDialog.choose
 * returns as Guest.
 */
package app.bridge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvents;

// Handles the click event on the Guest button

class GuestClickListener implements ActionListener {
    final ConnectDialog dialog;

    GuestClickListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CONNECT_CHOICE), String.valueOf(AnalyticsEvents.LOCAL_SETUP));

        this.dialog.choice = ConnectChoice.Guest;
        this.dialog.setResult(0);
        this.dialog.closeDialog();
    }
}
