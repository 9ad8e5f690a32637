/*
 * Handles the JavaScript call upload. If UploadGuard allows the current project, it calls back its
 * first argument with no values; otherwise it returns silently.
 */
package app.process.export;

import app.browser2.AsyncEventHandler;

class UploadFunction extends AsyncEventHandler {
	final ManageProcessBrowser owner;
	UploadFunction(ManageProcessBrowser owner){
		this.owner = owner; 
	}

	@Override
	public String getFunctionName() {
		return "upload";
	}
	
	@Override
	protected void handleEvent(Object... args) {
		int argIndex = 0;
		if(!UploadGuard.isAllowed(owner.context.getCurrentProject(), owner.context)){
			return;
		}
		// The args array must hold at least one element, because an empty call throws
		// ArrayIndexOutOfBoundsException here.
		callLater(args[argIndex++], new Object[0]);
	}
}
