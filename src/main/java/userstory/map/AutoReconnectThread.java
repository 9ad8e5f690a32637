/*
 * Background loop that keeps asking the tab controller to reconnect until it succeeds or the
 * deadline in endTime passes. Each attempt is logged with the milliseconds left before the
 * deadline.
 */
package userstory.map;

import app.logging.MessageCategory;
import app.logging.MessageLog;
import app.support.ErrorLogger;

class AutoReconnectThread extends Thread {
	/**
	 * Absolute deadline in epoch milliseconds. The loop still runs one more attempt when the
	 * current time equals it.
	 */
	final long endTime;
	final DisconnectedFunction owner;

	AutoReconnectThread(DisconnectedFunction owner, long endTime) {
		super();
		this.owner = owner;
		this.endTime = endTime;
	}

	// Retries the reconnect every 500 ms until it succeeds or the deadline passes.
	@Override
	public void run() {
		while (System.currentTimeMillis() <= this.endTime) {
			MessageLog.getInstance().log(MessageCategory.GENERAL, (Object) null,
					"User story map auto reconnecting... (" + (this.endTime - System.currentTimeMillis()) + ")",
					true);
			// A successful reconnect ends the thread at once, so the timeout message is not
			// logged.
			if (this.owner.owner.tabController.reconnect()) {
				MessageLog.getInstance().log(MessageCategory.GENERAL, (Object) null, "User story map reconnected", true);
				return;
			}

			try {
				sleep(500L);
			} catch (InterruptedException e) {
				ErrorLogger.log(e);
			}
		}

		MessageLog.getInstance().log(MessageCategory.GENERAL, (Object) null, "User story map auto reconnect duration exceeded.", true);
	}
}
