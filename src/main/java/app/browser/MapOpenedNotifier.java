package app.browser;

/**
 * Map opened notifier.
 */
class MapOpenedNotifier implements Runnable {
	final WebDiagramEditorBase	bridge;

	/**
	 * Launch map opened method.
	 * 
	 * @param bridge
	 */
	MapOpenedNotifier(WebDiagramEditorBase bridge) {
		this.bridge = bridge;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Check browser
		if (this.bridge.browser != null) {
			// The browser is checked when the task runs, not when it is queued.
			this.bridge.runScript("vpWebDiagramEditor.fireProcessMapOpened();");
		}
	}
}
