/*
 * Maps the ProcessBridge calls of a tabular page onto the web diagram editor base. Opening passes
 * the address to the base's calls, and closing clears the page directly.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;


import app.bridge.AppContext;
import app.diagram.editor.ProcessBridge;
import app.diagram.editor.ScriptResult;

/**
 * Drives a tabular page.
 */
class TabularHost extends WebDiagramEditorBase implements ProcessBridge {

	TabularHost(AppContext context, ProcessMapEditor page, Browser browser) {
		super(context, page, browser);
	}

	/**
	 * Opens the project at the address in the page.
	 */
	@Override
	public void openProject(String uri) {
		// The address itself is the only argument handed to the base's callVoid.
		this.callVoid(uri);
	}

	/**
	 * Opens the project at the address in the page, with the payload as its option.
	 */
	@Override
	public void openProjectWith(String uri, String payload) {
		// The address is used as the option's name and the payload as its value.
		this.setOption(uri, payload);
	}

	/**
	 * Empties the page.
	 */
	@Override
	public void closeProject() {
		// The page is cleared directly, without running any script.
		this.page.clearPage();
	}

	@Override
	public ScriptResult<Boolean> queryFlag(String endpoint) {
		return super.queryFlag(endpoint);
	}

	@Override
	public ScriptResult<Object> queryValue(String endpoint) {
		// Value queries are answered by the base's queryObject.
		return this.queryObject(endpoint);
	}
}
