/*
 * Ignores the JS arguments and asks the application context given at construction to update the
 * project; the editor host is used only by the base class busy check.
 */
package app.jsbridge;

import app.bridge.AppContext;
import app.browser.ProcessMapEditor;

public class UpdateVpTeamworkProject extends JsFunctionBase {

	private final AppContext teamworkContext;
	
	public UpdateVpTeamworkProject(AppContext teamworkContext, ProcessMapEditor host) {
		super(host);
		this.teamworkContext = teamworkContext;
	}

	@Override
	public String getFunctionName() {
		return "updateVpTeamworkProject";
	}

	@Override
	public void handleEvent(Object... args) {
		teamworkContext.updateTeamworkProject();
	}

}
