/*
 * Brings the project's task pool tab to the front and then opens the task pool whose id JS passes,
 * through the project's process runner; both are found via the application context and the model
 * repository given at construction.
 */
package app.jsbridge;

import app.bridge.AppContext;
import app.bridge.ProjectContext;
import app.browser2.ProcessRunner;
import app.browser.ProcessMapEditor;
import app.model.ModelRepository;

/**
 * this function is exposed to client JS code.
 * 
 */
public class OpenTaskPool extends AlwaysEnabledJsFunction {

	private final AppContext teamworkContext;
	private final ModelRepository projectHandle;

	public OpenTaskPool(AppContext teamworkContext, ModelRepository projectHandle, ProcessMapEditor host) {
		super(host);
		this.teamworkContext = teamworkContext;
		this.projectHandle = projectHandle;
	}

	@Override
	public String getFunctionName() {
		return "openTaskPool";
	}

	@Override
	public void handleEvent(Object... args) {

		// JS numbers arrive as Number; intValue drops any fraction, so 12.0 becomes 12.
		Number taskPoolId = (Number) args[0];
		ProjectContext context = teamworkContext.getProjectContext();
		ProcessRunner processRunner = context.getProcessRunner(projectHandle);
		context.getMainFrame().getTabManager().show(context.getTaskPool(projectHandle));
		processRunner.open(taskPoolId.intValue(), null, true, false);
	}
}
