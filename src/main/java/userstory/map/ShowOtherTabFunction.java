/*
 * Page call that ignores all of its arguments and tells the tab controller to show its other tab.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;

class ShowOtherTabFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	ShowOtherTabFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "showedUserStoryOtherTab";
	}

	@Override
	public void handleEvent(Object... args) {
		this.owner.tabController.showOtherTab();
	}
}
