/*
 * Page call that passes the element id in the first argument to the tab controller so it opens
 * that element; any extra arguments are ignored.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;

class OpenModelElementFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	OpenModelElementFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "openModelElement";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		String id = (String) args[argIndex++];
		this.owner.tabController.openModelElement(id);
	}
}
