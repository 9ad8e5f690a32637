/*
 * Page call that forwards the storyboard id in the first argument to the tab controller for
 * selection; any further arguments are ignored.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;

class SelectStoryboardFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	SelectStoryboardFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "selectUserStoryStoryboard";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		String id = (String) args[argIndex++];
		this.owner.tabController.selectStoryboard(id);
	}
}
