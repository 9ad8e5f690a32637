/*
 * Binds a web diagram page's browser to the shared web diagram editor base, and declares
 * WebDiagramObserver.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;


import app.bridge.AppContext;
import app.diagram.editor.WebDiagramObserver;

/**
 * Drives a web diagram page.
 */
class WebDiagramHost extends WebDiagramEditorBase implements WebDiagramObserver {

	WebDiagramHost(AppContext context, ProcessMapEditor page, Browser browser) {
		super(context, page, browser);
	}
}
