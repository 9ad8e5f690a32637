package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.browser.ProcessMapRenderer;

/**
 * Marker class for Js functions that are enabled even in read-only mode.
 * 
 * 
 */
public abstract class AlwaysEnabledJsFunction extends JsFunctionBase {
	public AlwaysEnabledJsFunction(ProcessMapEditor host) {
		super(host);
	}

	public AlwaysEnabledJsFunction(ProcessMapRenderer host) {
		super(host);
	}

	@Override
	protected final boolean shouldDispatchAsync() {
		return true; // unconditionally.
	}
}
