/*
 * Closes the page's observer whenever the browser view, or any child it had when the page was
 * built, gains focus.
 */
package app.browser;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import app.diagram.editor.ProcessViewHandler;

class FocusHandler extends FocusAdapter
{
	final BrowserViewFactory controller;
	final BrowserPage page;

	FocusHandler(BrowserPage page, BrowserViewFactory controller)
	{
		super();
		
		this.page = page;
		this.controller = controller;
	}

	public void focusGained(FocusEvent event)
	{
		ProcessViewHandler observer = page.getObserver();
		if (observer != null) {
			observer.close();
		}
	}
}
