/*
 * Page call that opens a task by its numeric id. It first shows the repository's task pool tab in
 * the main frame, then asks the repository's process runner to open the task.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;
import app.browser2.ProcessRunner;
import app.bridge.ProjectContext;
import app.model.ModelRepository;

class OpenTaskFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	OpenTaskFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "openTask";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		// The page sends the id as a Number; intValue drops any fraction, so 12.0 becomes 12.
		Number taskId = (Number) args[argIndex++];
		ModelRepository repository = this.owner.tabController.getWorkspace().getProject();
		ProjectContext ctrl = this.owner.application.getProjectContext();
		ProcessRunner runner = ctrl.getProcessRunner(repository);
		ctrl.getMainFrame().getTabManager().show(ctrl.getTaskPool(repository));
		runner.openTask(taskId.intValue(), null, false);
	}
}
