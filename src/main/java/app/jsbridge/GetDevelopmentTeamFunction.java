/*
 * Handles "getDevelopmentTeam" by sending "Development" to the callback in param[0] when
 * AuthorProcessManager.isLunarServerFound() is true, and "User" otherwise. With no open view it
 * sends nothing.
 */
package app.jsbridge;

import app.support.AuthorProcessManager;
import app.browser.ProcessMapEditor;

public class GetDevelopmentTeamFunction extends JsFunctionBase {

    public GetDevelopmentTeamFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "getDevelopmentTeam";
    }

    @Override
    public void handleEvent(Object... param) {
        if (host.getProcess() != null) {
            int i = 0;
            callLater(param[i++], AuthorProcessManager.isLunarServerFound() ? "Development" : "User");
        }
    }
}
