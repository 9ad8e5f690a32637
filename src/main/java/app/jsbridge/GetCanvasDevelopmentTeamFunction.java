/*
 * Answers getProcessCanvasDevelopmentTeam with "Development" when LicenseState reports a full
 * licence and "User" otherwise, sent to the callback in args[0].
 */
package app.jsbridge;

import app.architecture.LicenseState;
import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;

public class GetCanvasDevelopmentTeamFunction extends JsFunctionBase {

	public GetCanvasDevelopmentTeamFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessCanvasDevelopmentTeam";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();
			
		// The view's type is never checked, but with no view at all the callback is not called.
		if (p != null) {
			
			int i = 0;

			LicenseState ls = LicenseState.getInstance();
			Object[] str = new Object[] {ls.isFullyLicensed() ? "Development" : "User"};
			callLater(args[i++], str);
			
		}
	}
}
