/*
 * Binds a form page's browser to the shared web diagram editor base, and declares FormObserver.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;


import app.bridge.AppContext;
import app.diagram.editor.FormObserver;

/**
 * Drives a form page.
 */
class FormHost extends WebDiagramEditorBase implements FormObserver {

	FormHost(AppContext context, ProcessMapEditor page, Browser browser) {
		super(context, page, browser);
	}
}
