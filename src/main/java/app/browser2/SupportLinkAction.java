package app.browser2;

import java.awt.Component;

import app.notification.ActionCallback;
import app.desktop.DesktopOpener;

/**
 * Opens the support page.
 **/
class SupportLinkAction implements ActionCallback {
	final RetryTask task;
	final Component parent;

	/**
	 * parent is the window used when opening the support page.
	 */
	SupportLinkAction( RetryTask task,Component parent ) {
		this.task = task;
		this.parent  = parent;
		
	}//end SupportLinkAction( RetryTask,...)

	@Override
	public void openSupportPage() {
		// open the support page in a browser
		DesktopOpener.openUrl("https://www.vendor.example/support",parent);

	}//

}//end SupportLinkAction
