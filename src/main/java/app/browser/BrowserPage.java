/*
 * Hosts a Chromium browser inside a Swing find-bar overlay, builds a server URL for a project
 * document, loads it, and reports loading and busy state to an optional observer. The constructor
 * creates the browser through BrowserFactory. It then adds the subclass's JavaScript callbacks
 * together with navigation, load and focus listeners from this package. open records the
 * connection details and loads the URL. PageLoadListener reports each frame's start and finish to
 * setFrameLoading, and NavigationHandler can replace sessionKey and loadedUrl after a crash. If no
 * browser can be created, the browser, view and panel stay null and no page is ever loaded.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;

import app.browser2.BrowserFactory;
import app.browser2.FindBarOverlay;
import app.browser2.NamedJsCallback;
import app.diagram.editor.AuthInfo;
import app.diagram.editor.MapKind;
import app.diagram.editor.ProcessViewHandler;
import app.diagramtypes.DiagramTypeRegistry;
import app.etl.MapReference;
import app.etl.SimpleMapReference;
import app.model.ModelRepository;
import app.support.AuthorProcessManager;
import app.support.ErrorLogger;
import app.support.LogCategory;

abstract class BrowserPage<Observer extends ProcessViewHandler> {
	protected final ModelRepository project;
    /**
     * pageType, profileName and renderMode let NavigationHandler find and rebuild this page's
     * cached view after a crash; PageLoadListener also reads pageType to decide on script
     * injection.
     */
    protected final MapKind pageType;
    protected final String profileName;
    protected final ViewMode renderMode;
    
    /**
     * These three are null together when BrowserFactory returns no browser; reload, open,
     * clearPage and dispose check for that, and getComponent then returns null.
     */
    protected final Browser browser;
    protected final BrowserView browserView;
    protected final FindBarOverlay browserPanel;
    
    private Observer observer;
    
    /**
     * open assigns these before it calls loadURL, so they are updated even when that load throws.
     */
    protected String serverUrl;
    protected String sessionKey;
    protected int projectId;
    protected MapReference target;
    protected AuthInfo authInfo;
    protected String galleryKey;
    /**
     * URL passed to the observer. It is set from the first frame that starts while none are
     * pending, by open after a load call succeeds, and by NavigationHandler after a crash reload.
     */
    protected String loadedUrl;
    /**
     * Ids of frames that have started but not finished, and the URLs of frames that finished
     * during the current burst of loading; finishedUrls is emptied each time pendingFrames drains.
     */
    protected final HashSet<Long> pendingFrames = new HashSet<Long>();
    protected final HashSet<String> finishedUrls = new HashSet<String>();
    
    /**
     * Volatile so that a change made on one thread is seen by isBusy on any other.
     */
    private volatile boolean busy = false;
    final BrowserViewFactory controller;

    public BrowserPage(BrowserViewFactory controller, final ModelRepository project, MapKind documentType, String profileName, ViewMode renderMode) {
        this.controller = controller;
		
		this.project = project;
		this.pageType = documentType;
		this.profileName = profileName;
		this.renderMode = renderMode;
		
		BrowserFactory builder = new BrowserFactory();
		
        // May return null, which selects the branch further down that leaves the view and panel
        // null.
        browser = builder.createBrowser(profileName);
        if (browser != null) {
            browserView = new BrowserView(browser); 
            browserPanel = new FindBarOverlay(browser, browserView, new ContainerLayoutHandler(this, controller));

            ArrayList<NamedJsCallback> callbacks = new ArrayList<NamedJsCallback>();
            // Runs inside this constructor, so a subclass's own fields are not yet assigned when
            // its override fills the list.
            configureListeners(callbacks);
            builder.configure(browser, browserView, callbacks.toArray(new NamedJsCallback[callbacks.size()]), new NavigationHandler(this, controller), true);
            browser.addLoadListener(new PageLoadListener(this, controller));
            
            FocusHandler focusCloser = new FocusHandler(this, controller);
            browserView.addFocusListener(focusCloser);
            // Only child components that exist at this point get the focus listener; any added
            // later do not.
            Component[] browserComponents = browserView.getComponents();
            for (Component browserComponent : browserComponents) {
				browserComponent.addFocusListener(focusCloser);
			}
        }
        else {
        	browserView = null;
        	browserPanel = null;
        }
    }
    
    public ModelRepository getProject() {
		return project;
	}


    protected abstract void configureListeners(ArrayList<NamedJsCallback> callbacks);
    
	public void setObserver(Observer observer)
	{
		this.observer = observer;
	}

	public Observer getObserver()
	{
		return observer;
	}

	public Component getComponent() {
		return browserPanel;
	}

	public String getServerUrl() {
		return serverUrl;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}

	public int getProjectId() {
		return projectId;
	}

	public MapReference getTarget() {
		return target;
	}

	public String getGalleryKey() {
		return galleryKey;
	}

	/**
	 * Groups frame loads into bursts: the first start from idle selects its URL on the observer,
	 * and the finish that empties the set passes that URL plus every URL finished in the burst to
	 * setFilter. For example, frames 1 and 2 start, then 1 finishes at A and 2 at B, giving
	 * setFilter(url of frame 1, {A, B}).
	 */
	public void setFrameLoading(boolean loading, long frameId, String url) {
		boolean contains = pendingFrames.contains(frameId);
		// Skips repeated starts for a frame already pending and finishes for a frame that was
		// never recorded.
		if (contains != loading) {
			if (loading) {
				pendingFrames.add(frameId);
				if (pendingFrames.size() == 1) {
					loadedUrl = url;
					ProcessViewHandler observer = getObserver();
					if (observer != null) {
						observer.select(loadedUrl);
					}
				}
			}
			else {
				pendingFrames.remove(frameId);
				finishedUrls.add(url);
				
				if (pendingFrames.isEmpty()) {
					ProcessViewHandler observer = getObserver();
					if (observer != null) {
						// Passes a copy because finishedUrls is cleared right after this call.
						observer.setFilter(loadedUrl, new HashSet<String>(finishedUrls));
					}
					finishedUrls.clear();
				}
			}
		}
	}
	
	public boolean hasLoadingFrames() {
		return !pendingFrames.isEmpty();
	}
	
	public void setBusy(boolean busy) {
		// The observer is refreshed only when the value actually changes, so repeated calls with
		// the same value stay silent.
		if (this.busy != busy) {
			this.busy = busy;
			
			ProcessViewHandler handler = getObserver();
			if (handler != null) {
				handler.refresh();
			}
		}
	}
	
	public boolean isBusy() {
		return busy;
	}

	public void reload() {
		if (browser != null) {
			// Reloads by loading the browser's current URL again.
			browser.loadURL(browser.getURL());
		}
	}

	/**
	 * Returns true only when loadURL returns normally. A null browser or a thrown exception gives
	 * false. target must be non-null because both buildUrl and the copy below read it.
	 */
	public boolean open(String serverUrl, String sessionKey, int projectId, MapReference target, String galleryKey, String browserType, AuthInfo authInfo)
	{
    	setBusy(false);
		
        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0042] " + (browser != null));
        if (browser != null) {
	        String url = buildUrl(serverUrl, sessionKey, projectId, target, browserType);
			
			if (AuthorProcessManager.isLunarServerFound()) {
				browser.getCacheStorage().clearCache();
			}
	
			this.serverUrl = serverUrl;
			this.sessionKey = sessionKey;
			this.projectId = projectId;
			// Keeps its own reference built from the map and element ids instead of holding the
			// caller's object.
			this.target = new SimpleMapReference(target.getMapId(), target.getElementId());
			this.authInfo = authInfo;
			
			// Appended after buildUrl has finished, so "&gallery" comes after "&vpDesktop" in the
			// fragment.
			if (controller.urlFlags.contains(galleryKey)) {
				url += "&gallery";
			}
			
			String resolvedUrl = BrowserViewFactory.adjustUrlFlags(url, authInfo);
			try {
				// the session key is masked in the log
				ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0043] " + (resolvedUrl != null ? resolvedUrl.replaceFirst("session=[^#&]*", "session=***") : null));
			    browser.loadURL(resolvedUrl);
		        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0044]");
			    // loadedUrl and galleryKey change only after loadURL returns without throwing.
			    loadedUrl = resolvedUrl;
				this.galleryKey = galleryKey;
			    return true;
			}
			catch (Exception error) {
				ErrorLogger.log(error);
				BrowserFactory.notifyCrash(browser, resolvedUrl, error);
			}
        }
        return false;
	}

	/**
	 * Chooses the URL builder by browserType. The three named diagram types and any type the
	 * registry marks as a web diagram go to diagrams.jsp, Form and Tabular go to their own pages,
	 * and any other value falls through to scrum.jsp.
	 */
	private String buildUrl(String serverUrl, String sessionKey, int projectId, MapReference target, String browserType) {
		String url;
		if ("ProcessCanvas".equals(browserType)) {
			url = buildProcessCanvasUrl(serverUrl, sessionKey, projectId, target, browserType);
		} else if ("BusinessProcessReengineering".equals(browserType)) {
			url = buildBusinessProcessUrl(serverUrl, sessionKey, projectId, target, browserType);
		} else if ("QualityControlCanvas".equals(browserType)) {
			url = buildQualityControlUrl(serverUrl, sessionKey, projectId, target, browserType);
		} else if ("Form".equals(browserType)) {
			url = buildFormUrl(serverUrl, sessionKey, projectId, target);
		} else if ("Tabular".equals(browserType)) {
			url = buildTabularUrl(serverUrl, sessionKey, projectId, target);
		} else if (DiagramTypeRegistry.getInstance().isWebDiagramType(browserType)) {
			url = buildWebDiagramUrl(serverUrl, sessionKey, projectId, target, browserType);
		} else {
			url = buildScrumUrl(serverUrl, sessionKey, projectId, target);
		}
		return url;
	}

	private String buildProcessCanvasUrl(String serverUrl, String sessionKey, int projectId, MapReference target, String browserType) {
		return buildDiagramUrl(serverUrl, sessionKey, projectId, target, browserType);
	}
	
	private String buildBusinessProcessUrl(String serverUrl, String sessionKey, int projectId, MapReference target, String browserType) {
		return buildDiagramUrl(serverUrl, sessionKey, projectId, target, browserType);
	}

	private String buildQualityControlUrl(String serverUrl, String sessionKey, int projectId, MapReference target, String browserType) {
		return buildDiagramUrl(serverUrl, sessionKey, projectId, target, browserType);
	}
	
	/**
	 * Form and tabular URLs identify the document by the target's element id; the diagram and
	 * scrum builders use its map id.
	 */
	private String buildFormUrl(String serverUrl, String sessionKey, int projectId,
			MapReference target) {
		StringBuilder url = new StringBuilder();
		url.append(serverUrl);
		url.append("/forms.jsp?session=");
		url.append(sessionKey);
		url.append("#form:proj=");
		url.append(projectId);
		url.append("&id=");
		url.append(target.getElementId());
		
		appendRevision(url);
		appendDesktopFlag(url);
		
		return url.toString();
	}
	
	private String buildTabularUrl(String serverUrl, String sessionKey, int projectId,
			MapReference target) {
		StringBuilder url = new StringBuilder();
		url.append(serverUrl);
		url.append("/tabular.jsp?session=");
		url.append(sessionKey);
		url.append("#tabular:proj=");
		url.append(projectId);
		url.append("&id=");
		url.append(target.getElementId());
		
		appendRevision(url);
		appendDesktopFlag(url);
		
		return url.toString();
	}
	
	private String buildWebDiagramUrl(String serverUrl, String sessionKey, int projectId, MapReference target, String browserType) {
		return buildDiagramUrl(serverUrl, sessionKey, projectId, target, browserType);
	}
	
	/**
	 * Example: server S, key K, project 5, map M, type ProcessCanvas, with no revision and no
	 * snapshot, gives
	 * "S/diagrams.jsp?session=K#diagram:proj=5&id=M&type=ProcessCanvas&vpp-rev=-1&vpDesktop". The
	 * session key sits before the '#', which NavigationHandler relies on when it swaps in a new
	 * key.
	 */
	private String buildDiagramUrl(String serverUrl, String sessionKey, int projectId,
			MapReference target, String browserType) {
		StringBuilder url = new StringBuilder();
		url.append(serverUrl);
		url.append("/diagrams.jsp?session=");
		url.append(sessionKey);
		url.append("#diagram:proj=");
		url.append(projectId);
		url.append("&id=");
		url.append(target.getMapId());
		url.append("&type=");
		if (DiagramTypeRegistry.getInstance().isWebDiagramType(browserType)) {
			// Drops the first ten characters, the length of "WebDiagram", so "WebDiagramFoo" is
			// sent as "&type=Foo".
			url.append(browserType.substring("WebDiagram".length()));
		}
		else {
			url.append(browserType);
		}
		
		appendRevision(url);
		appendDesktopFlag(url);
		
		return url.toString();
	}

	/**
	 * Default for any browserType not matched above; it names the map with "map=" rather than
	 * "id=".
	 */
	private String buildScrumUrl(String serverUrl, String sessionKey, int projectId, MapReference target) {
		StringBuilder url = new StringBuilder();
		url.append(serverUrl);
		url.append("/scrum.jsp?session=");
		url.append(sessionKey);
		url.append("#process-map:proj=");
		url.append(projectId);
		url.append("&map=");
		url.append(target.getMapId());
		
		appendRevision(url);
		appendDesktopFlag(url);
		
		return url.toString();
	}

	/**
	 * With a revision N this appends "&vpp-rev=N". With no revision and no snapshot it appends -1.
	 * With a snapshot but no revision it appends nothing. It reads the app's current project,
	 * not this page's project.
	 */
	private void appendRevision(StringBuilder buffer) {
		ModelRepository project = controller.app.getCurrentProject();
		if (project.hasRevision()) {
			int revision = project.getRevisionInfo().getRevisionNumber();
			buffer.append("&vpp-rev=");
			buffer.append(revision);
		} else if (project.getSnapshot() == null) {
			buffer.append("&vpp-rev=-1");
		}
	}
	
	private void appendDesktopFlag(StringBuilder buffer) {
		buffer.append("&vpDesktop");
	}

	/**
	 * Clears busy and loads a blank page; a failing load is only logged.
	 */
	public void clearPage()
	{
		setBusy(false);
		
		try {
			if (browser != null) {
				browser.loadURL("about:blank");
			}
		}
		catch (Exception error) {
			ErrorLogger.log(error);
		}
	}

	/**
	 * Clears the observer first so that events raised during teardown notify no one. It then
	 * detaches the view from the panel and the panel from its parent before disposing the browser.
	 */
	public void dispose() {
		setObserver(null);
		
		if (browserView != null && browserPanel != null) {
			browserPanel.remove(browserView);
			Container container = browserPanel.getParent();
			if (container != null) {
				container.remove(browserPanel);
			}
		}
		
		if (browser != null) {
			BrowserFactory.disposeBrowser(browser);
		}
	}
}
