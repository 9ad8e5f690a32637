/*
 * Recovers from a browser crash or a failed load by asking the current project item for a new
 * session key, splicing it into the URL and passing the result to the sink. After a failed load,
 * the same browser loads the new URL. After a crash with an observer present, the page's cached
 * view is removed, its browser is disposed, and a freshly created cached view loads the new URL.
 * Aborted loads are ignored. Without a session key in the URL, a login, teamwork, a key-generating
 * item or a document id, the only effect is clearing busy.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.browser2.BrowserFactory;
import app.browser2.RecoveryHandler;
import app.browser2.UrlSink;
import app.database.ColorCodec;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.ProcessViewHandler;
import app.diagram.editor.ViewCache;
import app.model.ModelRepository;
import app.process.ProcessDiagram;
import app.project.ProjectItem;
import app.project.ProjectManager;
import app.session.SessionKeyGenerator;

class NavigationHandler implements RecoveryHandler
{
	final BrowserViewFactory controller;
	final BrowserPage page;
	
    NavigationHandler(BrowserPage page, BrowserViewFactory controller)
	{
		super();
		
		this.page = page;
		this.controller = controller;
	}

	@Override
    public void onCrashed(Browser browser, String url, UrlSink sink)
	{
		injectSessionKey(browser, url, sink, true, false, false);
	}

	@Override
	public void onLoadFailed(Browser browser, String url, UrlSink sink)
	{
		injectSessionKey(browser, url, sink, false, true, false);
	}

	@Override
	public void onLoadAborted(Browser browser, String url, UrlSink sink)
	{
	}
	
	/**
	 * Busy is cleared on every call, before any of the conditions below are checked.
	 */
	private void injectSessionKey(Browser browser, String url, UrlSink sink, boolean reloadPage, boolean loadFailed, boolean loadAborted)
	{
	    page.setBusy(false);
	    
		// The key must start after index 0 and be followed by a '#'. For example,
		// "S/diagrams.jsp?session=OLD#diagram:proj=5" becomes
		// "S/diagrams.jsp?session=NEW#diagram:proj=5".
		int keyStart = url.indexOf("session=");
		if (keyStart > 0) {
			keyStart = keyStart + "session=".length();
			int keyEnd = url.indexOf("#", keyStart);
            if (keyEnd >= 0) {
                ModelRepository project = controller.app.getCurrentProject();
                ProjectManager projectManager = controller.app.getProjectManager();
                if (projectManager.isLoggedIn() && ColorCodec.isTeamworkEnabled(project, true)) {
                	ProjectItem selectedItem = projectManager.getCurrentItem();
                	if (selectedItem instanceof SessionKeyGenerator) {
                		SessionKeyGenerator generator = (SessionKeyGenerator)selectedItem;
						
                		String docId;
						// The key is generated for the snapshot key when the project has a
						// snapshot, otherwise for the id of the process diagram found for the
						// project; with neither, nothing is renewed.
						if (project.getSnapshot() != null) {
							docId = project.getSnapshotKey();
						}
						else {
	                		ProcessDiagram diagram = projectManager.findProcessDiagram(project);
	                		if (diagram != null) {
	                			docId = diagram.getProjectId();
	                		}
	                		else {
	                			docId = null;
	                		}
                		}
                		
                		if (docId != null) {
                        	String sessionKey = generator.generateKey(docId, true);
                        	String sessionUrl = url.substring(0, keyStart) + sessionKey + url.substring(keyEnd);
	                        
                        	// The page keeps the new key so that later readers of getSessionKey
                        	// see it, and the sink receives the spliced URL before any reload
                        	// starts.
                        	page.sessionKey = sessionKey;
                        	
							sink.collect(sessionUrl);
	                        
	                        // The crash path rebuilds the view only when an observer is attached;
	                        // otherwise the new URL goes only to the sink.
	                        if (reloadPage) {
	                    		ProcessViewHandler viewHandler = page.getObserver();
	                    		if (viewHandler != null) {
		                        	if (ViewMode.Normal == page.renderMode) {
		                        		// The cache entry is removed before the browser is
		                        		// disposed, so the getOrCreateView call below builds a new
		                        		// frame instead of returning the old one.
		                        		ViewCache.getInstance().removeView(page.project, page.profileName, true);
		                        	}
		                        	else if (ViewMode.Preview == page.renderMode) {
		                        		ViewCache.getInstance().removeView(page.project, baseKey(page.profileName), false);
		                        	}
		                        	else if (ViewMode.Render == page.renderMode) {
		                        		ViewCache.getInstance().removeOutline(page.project, page.pageType);
		                        	}
		                        	
		                        	BrowserFactory.disposeBrowser(page.browser);
		                        	
		                        	viewHandler.clear();
		                        	
		                			BrowserFrame frame = null;
		                        	if (ViewMode.Normal == page.renderMode) {
		                    			frame = ViewCache.getInstance().getOrCreateView(page.project, page.pageType, page.profileName, true, true);
		                    		}
		                    		else if (ViewMode.Preview == page.renderMode) {
		                    			frame = ViewCache.getInstance().getOrCreateView(page.project, page.pageType, baseKey(page.profileName), false, true);
		                    		}
		                    		else if (ViewMode.Render == page.renderMode) {
		                    			// In Render mode no replacement frame is created, so the
		                    			// new URL is not loaded anywhere after the crash.
		                    			frame = null;
		                    		}
		                    		if (frame instanceof ProcessMapEditor) {
		                    			ProcessMapEditor view = (ProcessMapEditor)frame;
		                    			if (view.browser != null) {
		                    				String urlNew = BrowserViewFactory.adjustUrlFlags(sessionUrl, page.authInfo);
		                    				view.browser.loadURL(urlNew);
		                    				// Records the loaded URL on this crashed page, not on
		                    				// the replacement view.
		                    				page.loadedUrl = urlNew;
		                    			}
		                    		}
	                    		}
	                        }
	                        else {
	                            // A failed load is retried in the same browser with the renewed
	                            // key.
	                            if (loadFailed) {
	                                browser.loadURL(sessionUrl);
	                            }
	                            else if (loadAborted) {
	                                browser.loadURL(sessionUrl);
	                            }
	                        }
                        }
	                }
                }
            }
		}
	}

	/**
	 * The cache key a preview page was made under: its profile name without the " Preview" that
	 * the cache appended.
	 */
	private static String baseKey(String profileName) {
		return profileName.endsWith(" Preview") ? profileName.substring(0, profileName.length() - " Preview".length()) : profileName;
	}
}
