/*
 * Records the version number JS reports after a save on whichever process the function was built
 * for, the editor's view or the renderer's process model.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessViewHandlerBase;
import app.config.FeatureFlags;
import app.browser.ProcessMapEditor;
import app.browser.ProcessMapRenderer;

/**
 * Process Map was saved.
 * 
 * 
 */
public class ProcessMapSaved extends JsFunctionBase {

	public ProcessMapSaved(ProcessMapEditor host) {
		super(host);
	}

	public ProcessMapSaved(ProcessMapRenderer mw) {
		super(mw);
	}

	@Override
	public String getFunctionName() {
		return "processMapSaved";
	}

	@Override
	protected boolean shouldDispatchAsync() {
		// Besides the base busy check, async dispatch is turned off while the process client mode
		// flag is set.
		return super.shouldDispatchAsync() && !FeatureFlags.processClientMode;
	}

	@Override
	public void handleEvent(Object... args) {
		if (host != null) {
			EditableProcessView process = host.getProcess();
			if (process != null) {
				int a = 0;
				Number n = (Number) args[a++];
				// intValue drops any fraction, so a JS value of 7.0 is stored as 7.
				int version = n.intValue();
				process.setSavedVersion(version);
			}
		} else if (altHost != null) {
			ProcessViewHandlerBase alternateProcess = altHost.getProcessModel();
			if (alternateProcess != null) {
				int a = 0;
				Number n = (Number) args[a++];
				int version = n.intValue();
				alternateProcess.setSavedVersion(version);
			}
		}
	}
}
