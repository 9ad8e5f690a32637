/*
 * Handles the page's disconnected event. It first notifies the tab controller, then starts a
 * daemon AutoReconnectThread with a deadline when an auto-reconnect duration is configured.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;
import app.support.SystemOptions;

class DisconnectedFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	DisconnectedFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "disconnected";
	}

	@Override
	public void handleEvent(Object... args) {
		this.owner.tabController.onDisconnected();
		// The duration is in milliseconds, and the default -1, zero or any negative value turns
		// auto reconnect off; for example 30000 sets endTime to now plus 30000, giving about 30
		// seconds of retries.
		int duration = SystemOptions.getInt("UserStoryMapAutoReconnectDuration", -1);
		if (duration > 0) {
			final long endTime = System.currentTimeMillis() + (long) duration;
			Thread autoReconnector = new AutoReconnectThread(this, endTime);
			// As a daemon thread, a running retry loop never keeps the JVM alive.
			autoReconnector.setDaemon(true);
			autoReconnector.start();
		}
	}
}
