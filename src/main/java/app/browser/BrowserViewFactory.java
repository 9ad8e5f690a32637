/*
 * Builds process map editors and renderers for the view cache, fetches activities from the first
 * registered activity service, and forwards diagram events to open editors. relink,
 * runWithCallbacks, closeElement and openElement follow one pattern: read the diagram's process
 * type and stereotype, take the first kind predicate that matches, resolve the diagram through
 * ElementLookup, open its editor through the workspace's editor manager, and call the method only
 * if that editor has the expected type. Static helpers run JavaScript in a JxBrowser Browser,
 * build JavaScript array literals and rewrite the mode flag in a server URL.
 */
package app.browser;

import app.activity.ActivityProvider;
import app.architecture.EaDiagramFacade;
import app.bridge.ActivityService;
import app.bridge.AppContext;
import app.services.ServiceLocator;
import app.config.FeatureFlags;
import app.datatable.Diagram;
import app.datatable.ElementRef;
import app.diagram.editor.ActionEditor;
import app.diagram.editor.AuthInfo;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.ConnectorEditor;
import app.diagram.editor.MapKind;
import app.diagram.editor.PanelView;
import app.diagram.editor.ProcessFrame;
import app.diagram.editor.ProcessStepEditor;
import app.diagram.editor.ViewCacheDelegate;
import app.editor.DiagramEditor;
import app.etl.ElementLookup;
import app.model.ModelRepository;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.vp.vpserver.shared.processmap.PmActivityDTO;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Factory and helper methods for creating browser-based views.
 */
public class BrowserViewFactory implements ViewCacheDelegate {
	
	/**
	 * Reaches the workspace's editor manager in every dispatch method below.
	 */
	final AppContext app;
	
	public BrowserViewFactory(AppContext app) {
		this.app = app;
	}
	
	@Override
	public BrowserFrame createView(ModelRepository rep, MapKind kind, String browserTag, boolean autoSave) {
		// Passes this factory into each editor it creates, so the editor can call back through the
		// delegate methods.
		return new ProcessMapEditor(this, rep, kind, browserTag, autoSave);
	}

	@Override
	public PanelView createOutline(ModelRepository rep, MapKind kind) {
		return new ProcessMapRenderer(this, rep, kind);
	}

	@Override
	public ArrayList<PmActivityDTO> getActivities() {
		// Returns null, not an empty list, when no activity service is registered, so callers must
		// check for null.
		ActivityProvider ap = findActivityService();
		return ap != null ? ap.getActivities() : null;
	}

	@Override
	public ArrayList<PmActivityDTO> getActivityCopies() {
		ActivityProvider ap = findActivityService();
		return ap != null ? ap.getAllActivities() : null;
	}

	private ActivityProvider findActivityService() {
		// Only the first registered service is used; a null or empty result array yields null.
		ActivityProvider[] candidates = (ActivityProvider[]) ServiceLocator.getInstance().getServices(ActivityService.class);
		return (candidates != null && candidates.length > 0) ? candidates[0] : null;
	}

	@Override
	public void relink(ElementRef leftEndpoint, ElementRef rightEndpoint) {
		// A missing endpoint ends the call quietly; nothing is opened.
		if (leftEndpoint == null || rightEndpoint == null) return;
		// The target diagram is resolved from the left endpoint only.
		Diagram diag = EaDiagramFacade.toDiagram(leftEndpoint);
		if (diag == null) return;
		int dt = diag.getProcessType();
		String st = diag.getStereotype();
		// Branches are checked in order and the first match wins; there is no action-diagram
		// branch, so relinking there does nothing.
		if (Diagram.isProcessStepDiagram(dt,st)) {
			// If the lookup finds no matching diagram, nothing is opened and nothing is routed.
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				// The instanceof test also skips a null editor, so an editor of an unexpected type
				// is opened but not routed.
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ProcessStepEditor) ((ProcessStepEditor)e).routeConnection(leftEndpoint, rightEndpoint);
			}
		} else if (Diagram.isProcessFrameDiagram(dt,st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ProcessFrame) ((ProcessFrame)e).routeConnection(leftEndpoint, rightEndpoint);
			}
		} else if (Diagram.isConnectorDiagram(dt,st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ConnectorEditor) ((ConnectorEditor)e).routeConnection(leftEndpoint, rightEndpoint);
			}
		}
	}

	@Override
	public void runWithCallbacks(Diagram diag, Runnable changeCallback, Runnable scriptsLoaded) {
		// diag is dereferenced at once, so it must not be null.
		int dt = diag.getProcessType();
		String st = diag.getStereotype();
		// The action check comes first, so a diagram that also fits a later predicate is handled
		// as an action diagram.
		if (Diagram.isActionDiagram(dt, st, false)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ActionEditor) ((ActionEditor)e).setCallbacks(changeCallback, scriptsLoaded);
			}
		} else if (Diagram.isProcessStepDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ProcessStepEditor) ((ProcessStepEditor)e).setCallbacks(changeCallback, scriptsLoaded);
			}
		} else if (Diagram.isProcessFrameDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ProcessFrame) ((ProcessFrame)e).setCallbacks(changeCallback, scriptsLoaded);
			}
		} else if (Diagram.isConnectorDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, true, true);
				if (e instanceof ConnectorEditor) ((ConnectorEditor)e).setCallbacks(changeCallback, scriptsLoaded);
			}
		}
	}

	/**
	 * Unlike runWithCallbacks, this opens the editor with false as the first flag. Keep the
	 * branch order in step with the other dispatch methods.
	 */
	@Override
	public void closeElement(Diagram diag) {
		int dt = diag.getProcessType();
		String st = diag.getStereotype();
		// Same branch order as runWithCallbacks, so each diagram kind reaches the same editor type
		// in both methods.
		if (Diagram.isActionDiagram(dt, st, false)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ActionEditor) ((ActionEditor)e).hideContent();
			}
		} else if (Diagram.isProcessStepDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ProcessStepEditor) ((ProcessStepEditor)e).hideContent();
			}
		} else if (Diagram.isProcessFrameDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ProcessFrame) ((ProcessFrame)e).hideContent();
			}
		} else if (Diagram.isConnectorDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ConnectorEditor) ((ConnectorEditor)e).hideContent();
			}
		}
	}

	@Override
	public void openElement(Diagram diag) {
		int dt = diag.getProcessType();
		String st = diag.getStereotype();
		// Action diagrams match this empty branch and do nothing; because it comes first, they
		// never reach the later checks.
		if (Diagram.isActionDiagram(dt, st, false)) {
		} else if (Diagram.isProcessStepDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ProcessStepEditor) ((ProcessStepEditor)e).showContent();
			}
		} else if (Diagram.isProcessFrameDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ProcessFrame) ((ProcessFrame)e).showContent();
			}
		} else if (Diagram.isConnectorDiagram(dt, st)) {
			app.etl.Diagram d = ElementLookup.lookup(diag);
			if (d != null) {
				DiagramEditor e = app.getWorkspace().getEditorManager().openEditor(d, false, true);
				if (e instanceof ConnectorEditor) ((ConnectorEditor)e).showContent();
			}
		}
	}
	
	final HashSet<String> urlFlags = new HashSet<String>();
	
	/**
	 * Runs the script and returns nothing; use evaluateScript when the result is needed.
	 */
	public static void runScript(Browser b, String source) {
		b.executeJavaScript(source);
	}
	/**
	 * Returns the script's result as a JSValue.
	 */
	public static JSValue evaluateScript(Browser b, String source) {
		return b.executeJavaScriptAndReturnValue(source);
	}
	
	/**
	 * Builds a JavaScript array literal; for example {"a","b"} gives "['a', 'b']" when quoted and
	 * "[a, b]" when not, and a null or empty array gives "[]". Elements are inserted as they are,
	 * with no escaping.
	 */
	protected static String toJsArray(String[] a, boolean quoted) {
		
		String joined = "";
		
		if (a != null && a.length > 0) {
			for (int i=0; i<a.length; i++) {            		
        		// The separator goes before every element except the first, so there is no
        		// trailing comma.
        		if (i > 0) joined += ", ";
        		if (quoted) {
        			joined += "'" + a[i] + "'";
        		} else {
        			joined += a[i];
        		}
        	}
		}
		
		joined = "[" + joined + "]";
		return joined;
	}

	// replaces the mode flag in the URL with the one matching the given mode
	static String adjustUrlFlags(String serverUrl, AuthInfo mode) {
		
		String modePostfix = null;
		
		// With the process client feature on and a non-Viewer mode, only ProcessClient gets
		// "&processclient" and any other mode gets no flag (null); with the feature off, or in
		// Viewer mode, the flag is "&viewer".
		if (FeatureFlags.processClientMode && AuthInfo.Viewer != mode) {
			if (AuthInfo.ProcessClient == mode) {
				modePostfix = "&processclient";
			}
		} else {
			modePostfix = "&viewer";
		}
		
		HashSet<String> allPostfixes = new HashSet<String>();
		allPostfixes.add("&viewer");
		allPostfixes.add("&processclient");
		
		// Strips every known flag except the chosen one; String.replace removes all occurrences,
		// so duplicates go too.
		for (String existing: allPostfixes) {
			if (existing.equals(modePostfix)) {
				continue;
			}
			serverUrl = serverUrl.replace(existing, "");
		}
		// Appends the chosen flag only if it is missing. Example: "h?x=1&viewer" in ProcessClient
		// mode with the feature on becomes "h?x=1&processclient"; with a null flag both flags are
		// removed and nothing is appended.
		if (modePostfix != null && !serverUrl.contains(modePostfix)) {
			serverUrl += modePostfix;
		}
		return serverUrl;
	}
}
