/*
 * Holds whichever host a JS function was built with, editor or renderer, and lets async dispatch
 * go ahead only when the superclass allows it and the editor host has no unmatched busy push.
 */
package app.jsbridge;

import app.browser2.AsyncEventHandler;
import app.browser.ProcessMapEditor;
import app.browser.ProcessMapRenderer;

/**
 * Base class for the JXBrowser Js functions.
 * 
 * 
 */
public abstract class JsFunctionBase extends AsyncEventHandler {
	/**
	 * Each constructor sets one of host and altHost and leaves the other null.
	 */
	protected final ProcessMapEditor host;
	protected final ProcessMapRenderer altHost;
	public JsFunctionBase(ProcessMapEditor host) {
		this.host = host;
		this.altHost = null;
	}

	public JsFunctionBase(ProcessMapRenderer host) {
		this.host = null;
		this.altHost = host;
	}

	private boolean isHostBusy() {
		if (host != null) {
			return host.hasUnmatchedBusyPush();
		} else {
			return false;
		}
	}

	@Override
	protected boolean shouldDispatchAsync() {
		return super.shouldDispatchAsync() && !isHostBusy();
	}
}
