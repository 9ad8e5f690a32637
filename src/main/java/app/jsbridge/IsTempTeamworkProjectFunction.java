/*
 * Answers isTempTeamworkProject by sending the repository's temp-teamwork flag to the callback in
 * args[0].
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.model.ModelRepository;

public class IsTempTeamworkProjectFunction extends JsFunctionBase {

	/**
	 * The repository is fixed at construction, so the reply does not depend on which view the host
	 * shows, or on whether it shows any.
	 */
	private final ModelRepository modelRepository;
	
	public IsTempTeamworkProjectFunction(ProcessMapEditor browser, ModelRepository mainRepository) {
		super(browser);
		this.modelRepository=mainRepository;
	}

	@Override
	public String getFunctionName() {
		return "isTempTeamworkProject";
	}

	@Override
	public void handleEvent(Object... args) {
		Object call = args[0];
		boolean res = modelRepository.isTempTeamworkProject();
		callLater(call, new Object[] {res});
	}
}
