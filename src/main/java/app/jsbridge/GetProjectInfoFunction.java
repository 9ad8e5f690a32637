/*
 * Answers from the project given at construction, not from the host's view, so it replies whatever
 * view is open.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.model.ModelRepository;

/**
 * Page function getProjectInfo(callback): answers the project's name, its server project id and
 * whether it is read only.
 */
public class GetProjectInfoFunction extends JsFunctionBase {

	private final ModelRepository project;

	public GetProjectInfoFunction(ProcessMapEditor host, ModelRepository project) {
		super(host);
		this.project = project;
	}

	@Override
	public String getFunctionName() {
		return "getProjectInfo";
	}

	@Override
	public void handleEvent(Object... args) {
		// Three values in order: the name, the server project id, and the read-only flag boxed as
		// a Boolean.
		callLater(args[0], this.project.getName(), this.project.getServerProjectId(), Boolean.valueOf(this.project.isReadOnly()));
	}
}
