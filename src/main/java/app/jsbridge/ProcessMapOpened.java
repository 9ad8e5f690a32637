/*
 * Configures the open process view when the JS map reports that it has loaded. For an editor host,
 * handleEvent applies the read-only flag to the view, records model statuses on the map observer
 * for the two view types that have them, tags the view with its MapKind and then configures it
 * with the host's server url, session key, project id and target; a renderer host only gets that
 * configuration step. The static helpers convert JS arrays to Java strings and model statuses or
 * activities to JSON array strings, and CalculateModelStatuses and
 * RefreshProcessCanvasArtifactProperties call them as well.
 */
package app.jsbridge;

import com.teamdev.jxbrowser.chromium.JSArray;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.vp.vpserver.shared.processmap.PmActivityDTO;

import java.util.ArrayList;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.FormObserver;
import app.diagram.editor.MapKind;
import app.diagram.editor.MapObserver;
import app.diagram.editor.ProcessBridge;
import app.diagram.editor.ProcessCanvasObserver;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.ProcessMapObserver;
import app.diagram.editor.ProcessModelView;
import app.diagram.editor.ProcessViewHandlerBase;
import app.diagram.editor.DiagramEditorView;
import app.diagram.editor.WebDiagramObserver;
import app.json.JsonArray;
import app.json.JsonObject;
import app.browser.ProcessMapEditor;
import app.browser.ProcessMapRenderer;
import app.architecture.ModelStatus;

public class ProcessMapOpened extends JsFunctionBase {

	public ProcessMapOpened(ProcessMapEditor host) {
		super(host);
	}

	public ProcessMapOpened(ProcessMapRenderer mw) {
		super(mw);
	}

	@Override
	public String getFunctionName() {
		return "processMapOpened";
	}

	@Override
	public void handleEvent(Object... args) {
		if (host != null) {
			EditableProcessView process = host.getProcess();
			if (process != null) {
				int a = 0;
				// The first argument is always the read-only flag; editability is set to its
				// negation, so true makes the view read-only.
				Boolean readOnly = (Boolean) args[a++];

				if (process instanceof ProcessModelView) {					
					ProcessModelView pmv = (ProcessModelView) process;
					pmv.setEditable(!readOnly);					
					ModelStatus[] modelStatus = pmv.findElements();
					MapObserver observer = host.getMapHandler();
					// The statuses reach the observer only if it is a ProcessMapObserver;
					// otherwise they are dropped.
					if (observer instanceof ProcessMapObserver) {
						((ProcessMapObserver)observer).setModelStatuses(modelStatus);
					}					
					pmv.setViewType(MapKind.JITProcess_Or_CustomerJourneyMap);

				} else if (process instanceof ProcessDocumentView) {
					// Only this view type reads a second argument, the JS array of model ids whose
					// statuses are looked up.
					JSArray modelIdString = (JSArray) args[a++];
					ProcessDocumentView pdv = (ProcessDocumentView) process;
					pdv.setEditable(!readOnly);
					String[] modelIds = toStringArray(modelIdString);
					ModelStatus[] modelStatus = pdv.findElements(modelIds);
					MapObserver observer = host.getMapHandler();
					if (observer instanceof ProcessCanvasObserver) {
						((ProcessCanvasObserver)observer).setModelStatuses(modelStatus);
					}					
					pdv.setViewType(MapKind.ProcessCanvas);
				} else if (process instanceof ProcessEditorView) {
					ProcessEditorView pev = (ProcessEditorView) process;
					pev.setEditable(!readOnly);
					MapObserver observer = host.getMapHandler();
					if (observer instanceof FormObserver) {
						FormObserver formObserver = (FormObserver)observer;
					}					
					pev.setViewType(MapKind.Form);
				} else if (process instanceof DiagramEditorView) {					
					DiagramEditorView dme = (DiagramEditorView) process;
					dme.setEditable(!readOnly);
					MapObserver observer = host.getMapHandler();
					if (observer instanceof ProcessBridge) {
						ProcessBridge processBridge = (ProcessBridge)observer;
					}					
					dme.setViewType(MapKind.Tabular);
				}  else if (process instanceof ProcessCanvasView) {					
					ProcessCanvasView pcv = (ProcessCanvasView) process;
					pcv.setEditable(!readOnly);
					MapObserver observer = host.getMapHandler();
					if (observer instanceof WebDiagramObserver) {
						WebDiagramObserver webDiagramObserver = (WebDiagramObserver)observer;
					}					
					pcv.setViewType(MapKind.WebDiagram);
				}
					// Runs for any non-null view, including a type that matches no branch above,
					// which is then configured without its editable flag or view type being set.
					process.configure(host.getServerUrl(), host.getSessionKey(), host.getProjectId(), host.getTarget());
			}
		} else if (altHost != null) {
			// A renderer host ignores the read-only flag and model ids and only configures its
			// process model.
			ProcessViewHandlerBase alternativeProcess = altHost.getProcessModel();
			if (alternativeProcess != null) {
				alternativeProcess.configure(altHost.getServerUrl(), altHost.getSessionKey(), altHost.getProjectId(), altHost.getTarget());
			}
		}
	}

	/**
	 * Returns null for a null array and otherwise one string per element, in order: a JS array of
	 * two ids gives a two-element string array.
	 */
	public static String[] toStringArray(JSArray array) {
		String[] result = null;
		if (array != null) {
			int l = array.length();
			result = new String[l];
			for (int a = 0; a < l; a++) {
				JSValue v = array.get(a);
				result[a] = v.getStringValue();
			}
		}
		return result;
	}

	/**
	 * Builds one JSON object per status, in array order, and returns the serialized array.
	 */
	public static String toModelStatusJson(ModelStatus[] modelStatus) {
		JsonArray modelStatusJson = new JsonArray();
		for (ModelStatus entry : modelStatus) {
			modelStatusJson.add(toModelStatusMap(entry));
		}
		return modelStatusJson.toString();
	}

	/**
	 * Each object carries eight keys: id, disable, completed, total, version, vpModel, adHoc and
	 * processStepId.
	 */
	private static JsonObject toModelStatusMap(ModelStatus entry) {
		JsonObject result = new JsonObject();
		result.put("id", entry.getId());
		result.put("disable", entry.getDisable());
		result.put("completed", entry.getCompleted());
		result.put("total", entry.getTotal());
		result.put("version", entry.getVersion());
		result.put("vpModel", entry.getVpModel());
		result.put("adHoc", entry.getAdHoc());
		result.put("processStepId", entry.getProcessStepId());
		return result;
	}

	public static String toActivityJson(ArrayList<PmActivityDTO> activities) {
		JsonArray modelStatusJson = new JsonArray();
		for (PmActivityDTO entry : activities) {
			modelStatusJson.add(toActivityMap(entry));
		}
		return modelStatusJson.toString();
	}

	/**
	 * Only the id and the last update value are sent, the latter converted with String.valueOf so
	 * JS always receives a string for version.
	 */
	private static JsonObject toActivityMap(PmActivityDTO entry) {
		JsonObject result = new JsonObject();
		result.put("id", entry.getId());
		result.put("version", String.valueOf(entry.getLastUpdated()));
		return result;
	}

}
