/*
 * Page call reporting that the design tab was shown. It reads id, name, element size and
 * allow-edit flag in that order and passes them to the tab controller.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;

class ShowDesignTabFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	ShowDesignTabFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "showedUserStoryDesignTab";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		String id = (String) args[argIndex++];
		String name = (String) args[argIndex++];
		// The element size may arrive as any Number and is truncated to int.
		int elementSize = ((Number) args[argIndex++]).intValue();
		Boolean allowEditB = (Boolean) args[argIndex++];
		this.owner.tabController.showDesignTab(id, name, elementSize, allowEditB);
	}
}
