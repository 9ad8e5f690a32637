/*
 * Page call that forwards the step id in the first argument to the tab controller to select that
 * scenario step; any further arguments are ignored.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;

class SelectScenarioStepFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	SelectScenarioStepFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "selectUserStoryScenarioStep";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		String id = (String) args[argIndex++];
		this.owner.tabController.selectScenarioStep(id);
	}
}
