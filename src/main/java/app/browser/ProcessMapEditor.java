/*
 * Hosts an embedded web map editor as a browser page and exposes desktop callbacks that the page's
 * script can call. The constructor picks a host object from the page kind the superclass recorded.
 * configureListeners keeps only the callbacks whose listed kinds include that page kind, then puts
 * a bridge first that holds a copy of those callbacks. openMapEditor collects a session key, a
 * server URL and a numeric id before it delegates to BrowserPage.open, and answers false when any
 * step finds nothing. A push/pop busy counter runs beside the superclass busy flag, and most other
 * overrides simply delegate.
 */
package app.browser;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import app.activation.LicenseActivator;
import app.browser2.NamedJsCallback;
import app.database.ColorCodec;
import app.diagram.editor.AuthInfo;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.MapKind;
import app.diagram.editor.MapObserver;
import app.diagram.editor.ProcessViewHandler;
import app.diagramtypes.DiagramTypeRegistry;
import app.etl.MapReference;
import app.jsbridge.FireWebDiagramPropertyChangedFunction;
import app.jsbridge.GetCanvasTaggedValueFunction;
import app.jsbridge.GetStepArtifactPopupActionsFunction;
import app.jsbridge.ProcessCanvasDebugLog;
import app.jsbridge.AcceptGuideTourFunction;
import app.jsbridge.ActivityCreator;
import app.jsbridge.CalculateModelStatuses;
import app.jsbridge.CanvasDesktopBridge;
import app.jsbridge.CellSelectedFunction;
import app.jsbridge.ContentRepositoryConnectedFunction;
import app.jsbridge.ContentRepositoryDisconnectedFunction;
import app.jsbridge.ContentRepositoryReconnectedFunction;
import app.jsbridge.ContentRepositoryUnavailableFunction;
import app.jsbridge.CreateAdHocArtifactFunction;
import app.jsbridge.CreateArtifactDefinitionMappingFunction;
import app.jsbridge.CreateMetaModelElementFunction;
import app.jsbridge.CreateStepArtifactFunction;
import app.jsbridge.CreateTrapezoidWorkItemFunction;
import app.jsbridge.DeleteConfigurationCanvasActivityMappingFunction;
import app.jsbridge.DeleteDocumentationCabinetFunction;
import app.jsbridge.DeleteListModelTrapezoidFunction;
import app.jsbridge.DeleteMetaModelElementByAddressFunction;
import app.jsbridge.DeleteMetaModelElementByIdFunction;
import app.jsbridge.DeleteProcessStepArtifactFunction;
import app.jsbridge.DeleteProcessStepFunction;
import app.jsbridge.DesktopBridge;
import app.jsbridge.EvaluateExpressionFunction;
import app.jsbridge.FireUndoRedoEnableStateFunction;
import app.jsbridge.FireWebDiagramWillAutoSaveFunction;
import app.jsbridge.FocusProcessStepFunction;
import app.jsbridge.GalleryShownFunction;
import app.jsbridge.GetArtifactDefinitionActionsFunction;
import app.jsbridge.GetArtifactDefinitionPropertiesFunction;
import app.jsbridge.GetArtifactExpressionsFunction;
import app.jsbridge.GetCanvasAuthorModeFunction;
import app.jsbridge.GetCanvasCustomizeFunction;
import app.jsbridge.GetCanvasCustomizeVisibleFunction;
import app.jsbridge.GetCanvasDevelopmentTeamFunction;
import app.jsbridge.GetCanvasSettingsFunction;
import app.jsbridge.GetConfigurationCanvasActivityMappingDependsOnFunction;
import app.jsbridge.GetDevelopmentTeamFunction;
import app.jsbridge.GetEditorStateFunction;
import app.jsbridge.GetProcessCanvasStateFunction;
import app.jsbridge.GetProjectInfoFunction;
import app.jsbridge.GetStepArtifactsFunction;
import app.jsbridge.GetStepInputDefinitionsFunction;
import app.jsbridge.GetStepOutputDefinitionsFunction;
import app.jsbridge.GetWorkItemPropertiesFunction;
import app.jsbridge.ImportActivityFunction;
import app.jsbridge.IsRevisionPanelShownFunction;
import app.jsbridge.IsTempTeamworkProjectFunction;
import app.jsbridge.IsWebDiagramAutoSaveFunction;
import app.jsbridge.MarkProjectModifiedFunction;
import app.jsbridge.ModifiedFunction;
import app.jsbridge.MoveMetaModelElementFunction;
import app.jsbridge.MoveStepArtifactsFunction;
import app.jsbridge.OpenDiagramByIdFunction;
import app.jsbridge.OpenListModelTrapezoidFunction;
import app.jsbridge.OpenProcessStepArtifact;
import app.jsbridge.OpenProcessStepFunction;
import app.jsbridge.OpenTaskPool;
import app.jsbridge.PerformArtifactDefinitionAction;
import app.jsbridge.PerformArtifactExpression;
import app.jsbridge.PerformProcessStepArtifactPopupAction;
import app.jsbridge.ProcessMapOpened;
import app.jsbridge.ProcessMapReadOnlyChanged;
import app.jsbridge.ProcessMapSaved;
import app.jsbridge.Prompt;
import app.jsbridge.RefreshProcessCanvasArtifactProperties;
import app.jsbridge.RejectGuideTour;
import app.jsbridge.RemoveProcessStepFunction;
import app.jsbridge.RenameMetaModelElement;
import app.jsbridge.RenameProcessStep;
import app.jsbridge.RenameProcessStepArtifact;
import app.jsbridge.SelectDetailStepId;
import app.jsbridge.SelectDocumentationCabinet;
import app.jsbridge.SelectProcessId;
import app.jsbridge.SelectProcessStepFunction;
import app.jsbridge.SetConfigurationCanvasActivityMappingDependsOn;
import app.jsbridge.SetEditorStateFunction;
import app.jsbridge.SetImageBase64DataToClipboard;
import app.jsbridge.SetProcessCanvasCustomize;
import app.jsbridge.SetPropertyValue;
import app.jsbridge.SetShowDiagramRevisionPanel;
import app.jsbridge.ShowGuideTourFunction;
import app.jsbridge.StatusNotifier;
import app.jsbridge.UpdateArtifactDefinitionMapping;
import app.jsbridge.UpdatePasteWebDiagramActionStates;
import app.jsbridge.UpdateVpTeamworkProject;
import app.jsbridge.UpdateWebDiagramActionStates;
import app.jsbridge.WebDiagramAutoSaveChangedFunction;
import app.jsbridge.WebDiagramModifiedFunction;
import app.jsbridge.WorkItemUpdater;
import app.jsbridge.WorkItemsRefresher;
import app.jsbridge.ZoomStateUpdater;
import app.license.LicenseProvider;
import app.license.LicenseType;
import app.process.ProcessDiagram;
import app.project.ProjectItem;
import app.project.ProjectManager;
import app.projectbrowser.BrowserPanelSizer;
import app.projectbrowser.ProjectBrowserListener;
import app.projectbrowser.ProjectBrowserRefresher;
import app.model.ModelRepository;
import app.repository.ProcessType;
import app.support.ErrorLogger;
import app.support.LogCategory;
import app.teamwork.ServerUrls;
import app.session.SessionKeyGenerator;
import app.viewport.ViewportSizer;

/**
 * Editor da view diagram.
 */
public class ProcessMapEditor extends BrowserPage implements BrowserFrame {

	/**
	 * Handler for the current map kind
	 */
	private EmbeddedBrowserHost	mapHandler;

	/**
	 * Busy counter
	 */
	private volatile int		busyCount;

	/**
	 * The same object as BrowserPage.controller; set only after the superclass constructor, which
	 * builds the listeners through controller.
	 */
	final BrowserViewFactory	host;

	/**
	 * Process map editor
	 * 
	 * @param host
	 *            Application host
	 * @param project
	 *            Model project
	 * @param kind
	 *            Map kind
	 * @param name
	 *            Map name
	 * @param normalMode
	 *            true for normal mode, false for preview mode
	 */
	public ProcessMapEditor(BrowserViewFactory host, ModelRepository project, MapKind kind, String name, boolean normalMode) {
		// The superclass constructor runs before host and mapHandler are assigned, so both are
		// still null during it. Any method it reaches must therefore go through controller, which
		// is why configureListeners uses this.controller.app and never this.host.
		super(host, project, kind, name, normalMode ? ViewMode.Normal : ViewMode.Preview);
		this.host = host;
		// Add map handler
		if (MapKind.JITProcess_Or_CustomerJourneyMap == this.pageType) {
			this.mapHandler = new JitProcessHost(host.app, this, this.browser);
		} else if (MapKind.ProcessCanvas == this.pageType) {
			this.mapHandler = new ProcessCanvasHost(host.app, this, this.browser);
		} else if (MapKind.Form == this.pageType) {
			this.mapHandler = new FormHost(host.app, this, this.browser);
		} else if (MapKind.Tabular == this.pageType) {
			this.mapHandler = new TabularHost(host.app, this, this.browser);
		} else if (MapKind.WebDiagram == this.pageType) {
			this.mapHandler = new WebDiagramHost(host.app, this, this.browser);
		} else {
			this.mapHandler = new EmbeddedBrowserHost(host.app, this, this.browser);
		}
	}

	/**
	 * The process is kept in the superclass observer slot, so setProcess and setObserver write the
	 * same value that getProcess and getObserver read back.
	 */
	@Override
	public void setProcess(EditableProcessView process) {
		super.setObserver(process);
	}

	/**
	 * The cast fails with ClassCastException if the observer slot was filled through another path
	 * with something that is not an EditableProcessView. A null value passes through as null.
	 */
	@Override
	public EditableProcessView getProcess() {
		return (EditableProcessView) super.getObserver();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#open
	 */
	@Override
	public boolean open(String serverUrl, String sessionKey, int projectId, MapReference target, String text, String displayName, AuthInfo info) {
		// openMapEditor computes the key, URL and id itself and calls super.open directly, so it
		// does not route through this override.
		return super.open(serverUrl, sessionKey, projectId, target, text, displayName, info);
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#hasLoadingFrames()
	 */
	@Override
	public boolean hasLoadingFrames() {
		// isReady and isConnected-style checks rely on this; a page counts as loading while any of
		// its frames is still loading.
		return super.hasLoadingFrames();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#setBusy(boolean)
	 */
	@Override
	public void setBusy(boolean busy) {
		// This flag is separate from busyCount, so setBusy(false) does not cancel pending pushBusy
		// calls.
		super.setBusy(busy);
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#isBusy()
	 */
	@Override
	public boolean isBusy() {
		return super.isBusy();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#configureListeners(java.util.ArrayList)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void configureListeners(ArrayList listeners) {
		// Each callback object is built whether or not it is kept. addIfVisible appends it only
		// when the current page kind is in the listed kinds. For example, on a Form page
		// ProcessMapOpened is kept but the next CalculateModelStatuses is dropped. List order is
		// registration order, shifted by one when the bridge is inserted at the end.
		this.addIfVisible(listeners, new ProcessMapOpened(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new ProcessMapSaved(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new ProcessMapReadOnlyChanged(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new AcceptGuideTourFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new RejectGuideTour(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new CalculateModelStatuses(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SetPropertyValue(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		// These callbacks take the application from controller because host may not be assigned
		// yet while listeners are configured.
		this.addIfVisible(listeners, new ImportActivityFunction(this.controller.app, this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new CreateAdHocArtifactFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new ActivityCreator(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new CreateTrapezoidWorkItemFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new OpenProcessStepFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new RenameProcessStep(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteProcessStepFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SelectProcessStepFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetStepInputDefinitionsFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SelectDetailStepId(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetStepOutputDefinitionsFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetStepArtifactPopupActionsFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new PerformProcessStepArtifactPopupAction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new PerformArtifactExpression(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteProcessStepArtifactFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new RenameProcessStepArtifact(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new MoveStepArtifactsFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetWorkItemPropertiesFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetDevelopmentTeamFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetArtifactExpressionsFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SetProcessCanvasCustomize(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetCanvasSettingsFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetProcessCanvasStateFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		// GetProjectInfoFunction and IsTempTeamworkProjectFunction also receive the model project,
		// which the superclass has already stored by this point.
		this.addIfVisible(listeners, new GetProjectInfoFunction(this, this.project), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new GetArtifactDefinitionActionsFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetArtifactDefinitionPropertiesFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new PerformArtifactDefinitionAction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new WorkItemUpdater(this.controller.app, this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new WorkItemsRefresher(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new OpenProcessStepArtifact(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteMetaModelElementByIdFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteMetaModelElementByAddressFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new CreateMetaModelElementFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteDocumentationCabinetFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SelectDocumentationCabinet(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteListModelTrapezoidFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetConfigurationCanvasActivityMappingDependsOnFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SetConfigurationCanvasActivityMappingDependsOn(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new RefreshProcessCanvasArtifactProperties(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new ShowGuideTourFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new CellSelectedFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new FocusProcessStepFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new ModifiedFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new SetShowDiagramRevisionPanel(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new IsRevisionPanelShownFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new GetStepArtifactsFunction(this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		// All four content repository callbacks share one notifier, so connect, disconnect,
		// reconnect and unavailable events act on the same status state.
		final StatusNotifier statusNotifier = new StatusNotifier();
		this.addIfVisible(listeners, new ContentRepositoryConnectedFunction(this, statusNotifier), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new ContentRepositoryDisconnectedFunction(this, statusNotifier), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new ContentRepositoryReconnectedFunction(this, statusNotifier), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new ContentRepositoryUnavailableFunction(this, statusNotifier), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		// The gallery callback gets controller.urlFlags along with this page.
		this.addIfVisible(listeners, new GalleryShownFunction(this, this.controller.urlFlags), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new OpenDiagramByIdFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new IsWebDiagramAutoSaveFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new FireUndoRedoEnableStateFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new FireWebDiagramWillAutoSaveFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new FireWebDiagramPropertyChangedFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new WebDiagramModifiedFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new MarkProjectModifiedFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new WebDiagramAutoSaveChangedFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new UpdateVpTeamworkProject(this.controller.app, this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new UpdateWebDiagramActionStates(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new UpdatePasteWebDiagramActionStates(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new ZoomStateUpdater(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new GetEditorStateFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new SetEditorStateFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new SetImageBase64DataToClipboard(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new OpenListModelTrapezoidFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new CreateStepArtifactFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new RenameMetaModelElement(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new MoveMetaModelElementFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new Prompt(this), MapKind.ProcessCanvas);
		// The desktop bridge dispatches the page's vpDesktop.getProcessCanvas* calls to these.
		this.addIfVisible(listeners, new GetCanvasAuthorModeFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetCanvasDevelopmentTeamFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetCanvasCustomizeVisibleFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetCanvasCustomizeFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new GetCanvasTaggedValueFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new ProcessCanvasDebugLog(this), MapKind.ProcessCanvas);
		// DesktopBridge receives the list object itself rather than a copy made here, while the
		// callbacks added after it are still being appended.
		this.addIfVisible(listeners, new DesktopBridge(listeners), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new RemoveProcessStepFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new CreateArtifactDefinitionMappingFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new UpdateArtifactDefinitionMapping(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new DeleteConfigurationCanvasActivityMappingFunction(this), MapKind.ProcessCanvas);
		this.addIfVisible(listeners, new IsTempTeamworkProjectFunction(this, this.project), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new SelectProcessId(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		// These three are kept only on JIT process or customer journey pages. They work on the
		// browser, project and browserPanel fields rather than on this page.
		this.addIfVisible(listeners, new ProjectBrowserListener(this.browser, this.project, this.browserPanel), MapKind.JITProcess_Or_CustomerJourneyMap);
		this.addIfVisible(listeners, new ProjectBrowserRefresher(this.browser, this.project, this.browserPanel), MapKind.JITProcess_Or_CustomerJourneyMap);
		this.addIfVisible(listeners, new BrowserPanelSizer(this.project, this.browserPanel), MapKind.JITProcess_Or_CustomerJourneyMap);
		this.addIfVisible(listeners, new EvaluateExpressionFunction(this), MapKind.ProcessCanvas, MapKind.WebDiagram, MapKind.Form, MapKind.Tabular);
		this.addIfVisible(listeners, new OpenTaskPool(this.controller.app, this.project, this), MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas);
		// The bridge gets a new ArrayList holding every callback kept so far, so it does not
		// contain itself. Inserting it at index 0 places it ahead of all the others in the final
		// list.
		listeners.add(0, new CanvasDesktopBridge(new ArrayList(listeners)));
	}

	@SuppressWarnings("deprecation")
	private void addIfVisible(ArrayList<NamedJsCallback> listeners, NamedJsCallback callback, MapKind... kinds) {
		// With no page kind, every callback is dropped, so such a page registers only the bridge
		// with an empty copy.
		if (this.pageType == null) {
			return;
		}
		// A null array reaches here only through an explicit null argument. An empty varargs list
		// also adds nothing, because contains finds no match.
		if (kinds == null) {
			return;
		}
		// Arrays.asList wraps the array without copying, and contains compares with equals, which
		// for enum constants is identity.
		if (Arrays.asList(kinds).contains(this.pageType)) {
			listeners.add(callback);
		}
	}

	/**
	 * Ready once a page has been asked for and none of its frames is still loading.
	 */
	@Override
	public boolean isReady() {
		// Ready needs a requested URL and no loading frame. Before the first open, loadedUrl is
		// null, so the page is not ready even if no frame is loading.
		return this.loadedUrl != null && !this.hasLoadingFrames();
	}

	/**
	 * The page is shown only while its editor tab is active.
	 */
	@Override
	public void setActive(boolean active) {
		// With no browser panel yet, activating or deactivating the tab changes nothing.
		if (this.browserPanel != null) {
			this.browserPanel.setVisible(active);
		}
	}

	/**
	 * Takes the page's component out of the panel that shows it, so that another panel can show
	 * the cached page.
	 */
	@Override
	public void detach() {
		// The component is removed only from a parent that actually holds it, so calling detach
		// twice is harmless.
		final Component component = this.getComponent();
		if (component != null && component.getParent() != null) {
			component.getParent().remove(component);
		}
	}

	@Override
	public MapObserver getMapHandler() {
		// The handler chosen in the constructor is returned as the MapObserver. It is null after
		// dispose.
		return this.mapHandler;
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getComponent()
	 */
	@Override
	public Component getComponent() {
		return super.getComponent();
	}

	/**
	 * Redraw the view
	 */
	@Override
	public void reload() {
		super.reload();
	}

	/**
	 * Push busy state for resource
	 */
	@Override
	public void pushBusy() {
		// This counter is separate from setBusy and isBusy. Each push must be paired with one pop,
		// or hasUnmatchedBusyPush keeps reporting busy.
		this.busyCount++;
	}

	/**
	 * Check if busy state is pop all resource acquired or not.
	 * 
	 * @return true if any resource pushing busy state is still locking it.
	 */
	@Override
	public boolean hasUnmatchedBusyPush() {
		// Any nonzero count reports busy, including a negative one. For example, a pop without a
		// prior push leaves -1, and the page keeps reporting busy until another push brings it
		// back to 0.
		return this.busyCount != 0;
	}

	/**
	 * Pop busy state for resource.
	 */
	@Override
	public void popBusy() {
		// No lower bound is kept, so every pop must follow a matching push for the count to return
		// to 0.
		this.busyCount--;
	}

	/**
	 * Open map editor.
	 * 
	 * @param host
	 *            Model project
	 * @param target
	 *            Target map
	 * @param title
	 *            Editor title
	 * @param type
	 *            Map type
	 * @param info
	 *            Authorization info
	 * @return true if the view map is open.
	 */
	@Override
	public boolean openMapEditor(ModelRepository host, MapReference target, String title, String type, AuthInfo info) {
		// The busy flag is cleared first, so a call that ends in false does not leave the page
		// marked busy. Inside this method the parameter named host is the model project; the
		// factory is reached as this.host.
		this.setBusy(false);
		ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0031] " + (this.browser != null));
		if (this.browser != null) {
			// Every path below needs a logged-in project manager and teamwork enabled for the
			// model. If either is missing, control drops to return false.
			final ProjectManager projectManager = this.host.app.getProjectManager();
			ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0032] " + projectManager.isLoggedIn() + " | " + ColorCodec.isTeamworkEnabled(host, true));
			if (projectManager.isLoggedIn() && ColorCodec.isTeamworkEnabled(host, true)) {
				final ProjectItem projectItem = projectManager.getCurrentItem();
				ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0033] " + (projectItem instanceof SessionKeyGenerator));
				// A session key can only be generated by a current project item that implements
				// SessionKeyGenerator. Any other item ends the attempt.
				if (projectItem instanceof SessionKeyGenerator) {
					final SessionKeyGenerator projectContainer = (SessionKeyGenerator) projectItem;
					// Get Diagram name
					String diagramName = null;
					ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0034] " + host.getLinkedProject());
					// A model linked to another project is named by its linked path. Otherwise the
					// name is the project id of its process diagram, and without a diagram the
					// name stays null and the method answers false.
					if (host.getLinkedProject() != null) {
						diagramName = host.getLinkedPath();
					} else {
						// Get Diagram
						final ProcessDiagram diagram = projectManager.findProcessDiagram(host);
						ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0035] " + (diagram != null));
						if (diagram != null) {
							diagramName = diagram.getProjectId();
						}
					}
					ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0036] " + diagramName);
					// From here the key and URL are computed once and reused by all three open
					// branches below.
					if (diagramName != null) {
						// Get session key
						final String sessionKey = projectContainer.generateKey(diagramName, true);
						// Get server URL
						final String serverUrl = ServerUrls.resolve(projectManager);
						// Return open
						if ("Form".equals(type) || "Tabular".equals(type)) {
							// Form and Tabular types skip both the registry check and the license
							// check. The number passed as projectId comes from
							// ViewportSizer.calculate on the model.
							final int projectId = ViewportSizer.calculate(host);
							ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0037] " + projectId);
							return super.open(serverUrl, sessionKey, projectId, target, title, type, info);
						}
						// Types the diagram type registry supports open the same way as Form and
						// Tabular, with the same computed id and no license check.
						if (DiagramTypeRegistry.getInstance().isSupported(type)) {
							final int projectId = ViewportSizer.calculate(host);
							ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0038] " + projectId);
							return super.open(serverUrl, sessionKey, projectId, target, title, type, info);
						}
						// Only types that reach this point need a JIT license for the Scrum
						// process type. If it is missing, activation is attempted once and the
						// license is then checked again.
						ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0039] " + LicenseProvider.forModel(host).hasLicense(LicenseType.JIT, ProcessType.Scrum));
						if (!LicenseProvider.forModel(host).hasLicense(LicenseType.JIT, ProcessType.Scrum)) {
							new LicenseActivator(false).activate(LicenseType.JIT, host);
						}
						ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0040] " + LicenseProvider.forModel(host).hasLicense(LicenseType.JIT, ProcessType.Scrum));
						// When the license is present, its JIT seat count is the number passed as
						// projectId. If activation did not provide the license, the method answers
						// false.
						if (LicenseProvider.forModel(host).hasLicense(LicenseType.JIT, ProcessType.Scrum)) {
							final int projectId = LicenseProvider.forModel(host).getSeats(LicenseType.JIT);
							ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0041] " + projectId);
							return super.open(serverUrl, sessionKey, projectId, target, title, type, info);
						}
					}
				}
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#clearPage()
	 */
	@Override
	public void clearPage() {
		// As in openMapEditor, the busy flag is reset before the page is cleared, so a cleared
		// page never stays busy through that flag.
		this.setBusy(false);
		super.clearPage();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The handler reference is dropped only after the superclass has released its own
		// resources, so superclass dispose code still sees a non-null handler.
		this.mapHandler = null;
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#setFrameLoading(boolean, long, java.lang.String)
	 */
	@Override
	public void setFrameLoading(boolean busy, long id, String url) {
		// Frame loading state recorded here is what hasLoadingFrames and isReady later read.
		super.setFrameLoading(busy, id, url);
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getGalleryKey()
	 */
	@Override
	public String getGalleryKey() {
		return super.getGalleryKey();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getTarget()
	 */
	@Override
	public MapReference getTarget() {
		// The target is the map reference passed to the last successful open.
		return super.getTarget();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getProjectId()
	 */
	@Override
	public int getProjectId() {
		// After openMapEditor this holds whichever number its branch computed: the viewport value
		// or the JIT seat count.
		return super.getProjectId();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getSessionKey()
	 */
	@Override
	public String getSessionKey() {
		return super.getSessionKey();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getServerUrl()
	 */
	@Override
	public String getServerUrl() {
		return super.getServerUrl();
	}

	@Override
	public ProcessViewHandler getObserver() {
		// This goes through getProcess, so it has the same cast behaviour: a
		// non-EditableProcessView observer throws ClassCastException here.
		return this.getProcess();
	}

	@Override
	public void setProcessModel(ProcessViewHandler processModel) {
		// Callers must pass an EditableProcessView or null; any other ProcessViewHandler fails the
		// cast before anything is stored.
		this.setProcess((EditableProcessView) processModel);
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getProject()
	 */
	@Override
	public ModelRepository getProject() {
		return super.getProject();
	}
}
