/*
 * Page call that enables or disables the createEpic action in the project's interaction mode,
 * using the Boolean in the first argument.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;
import app.interaction.InteractionMode;

class SetNewEpicEnabledFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	SetNewEpicEnabledFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "setNewEpicEnabled";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		Boolean enabledB = (Boolean) args[argIndex++];
		InteractionMode.forProject(this.owner.tabController.getWorkspace().getProject()).setEnabled("createEpic", enabledB);
	}
}
