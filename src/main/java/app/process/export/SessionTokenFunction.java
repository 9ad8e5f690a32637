/*
 * JavaScript function getSessionToken, which returns the session token from the owner's context
 * and ignores any arguments.
 */
package app.process.export;

import app.browser2.ValueJsCallback;

class SessionTokenFunction extends ValueJsCallback {
	final ManageProcessBrowser owner;
	SessionTokenFunction(ManageProcessBrowser owner){
		this.owner = owner; 
	}

	@Override
	public String getFunctionName() {
		return "getSessionToken";
	}
	
	@Override
	protected Object call(Object... args) {
		return owner.context.getSession().getToken();
	}
}
