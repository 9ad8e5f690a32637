/*
 * Hosts a browser page titled "Manage Process" and exposes two JavaScript callbacks,
 * getSessionToken and upload, both of which read this object's context. Nothing extra runs when
 * the browser loads.
 */
package app.process.export;

import com.teamdev.jxbrowser.chromium.Browser;

import app.bridge.AppContext;
import app.bridge.ManagePageBase;
import app.browser2.NamedJsCallback;

public class ManageProcessBrowser extends ManagePageBase {
	final AppContext context;
	
	public ManageProcessBrowser(AppContext context){
		super("Manage Process");
		this.context = context;
	}

	@Override
	protected NamedJsCallback[] createPages(){
		return new NamedJsCallback[]{
			new SessionTokenFunction(this)
			, new UploadFunction(this)
		};
	}
	
	@Override
	protected void onBrowserLoaded(Browser browser){
	}
}
