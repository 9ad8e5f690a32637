/*
 * Records the sign-up choice for analytics, stores Subscribe in the dialog and closes it with
 * result 0, so ConnectDialog.choose returns Subscribe.
 */
package app.bridge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvents;

class SubscribeClickListener implements ActionListener {
    final ConnectDialog dialog;

    SubscribeClickListener(ConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CONNECT_CHOICE), String.valueOf(AnalyticsEvents.SIGN_UP));
        this.dialog.choice = ConnectChoice.Subscribe;
        this.dialog.setResult(0);
        this.dialog.closeDialog();
    }
}
