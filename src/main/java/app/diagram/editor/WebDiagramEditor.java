/*
 * Ties one WebDiagram element to an editor tab and maps the page's callbacks onto the diagram's
 * properties. open finds or creates the diagram and records the map id and optional revision. It
 * then reuses the tab already showing that diagram or opens a new one, and marks the tab for
 * refresh in both cases. Later calls from the page write properties such as mapStringId and
 * savedVersion. The revision panel flag lives only in this editor.
 */
package app.diagram.editor;

import java.awt.GraphicsEnvironment;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.etl.MapReference;
import app.etl.WebDiagram;
import app.i18n.Messages;
import app.icons.DocumentIcon;
import app.model.ModelRepository;

/**
 * The editor panel of a web diagram: the team server's diagram page in the panel's browser view,
 * with its toolbar, the Deliverable side tab beside it, and the page's calls (save, dirty flag,
 * snapshots...) answered by the diagram. Opened in a tab of the main window by Browser > Open Web
 * Map... for a web diagram page.
 */
public class WebDiagramEditor extends DiagramEditor implements DiagramEditorView {
	private static final long serialVersionUID = 1L;

	/** Whether the page shows the diagram's revision panel, as the page last set it. */
	private boolean showRevisionPanel;

	public WebDiagramEditor(WebDiagram diagram) {
		super(MapKind.WebDiagram, "Web Diagram", diagram, true);
	}

	/**
	 * Opens the web diagram of the type and map ids in a tab of the main window: the diagram of
	 * the current project that shows that map, made when the project has none yet.
	 */
	public static WebDiagramEditor open(AppContext app, String type, String mapId, String elementId) {
		// Every element of the type is checked, and the loop does not stop early, so when several
		// share the map id the last one found is used.
		ModelRepository project = app.getCurrentProject();
		WebDiagram diagram = null;
		for (DiagramElement element : project.findElements(type)) {
			if (element instanceof WebDiagram && mapId.equals(((WebDiagram) element).getMapKey())) {
				diagram = (WebDiagram) element;
			}
		}
		if (diagram == null) {
			// The name drops the first ten characters, the length of "WebDiagram", from the type:
			// type "WebDiagramFlow" with map id "42" gives "Flow 42". A type shorter than ten
			// characters throws StringIndexOutOfBoundsException.
			diagram = (WebDiagram) project.createNamedElement(type, type.substring("WebDiagram".length()) + " " + mapId);
			diagram.putProperty("mapStringId", mapId);
		}
		if (elementId != null && !elementId.isEmpty()) {
			// A null or empty element id leaves any earlier mapRevision in place.
			diagram.putProperty("mapRevision", elementId);
		}
		// A diagram already open keeps its tab.
		for (java.awt.Component open : app.getMainFrame().getTabManager().getComponents()) {
			// Tabs are matched by identity of the diagram object, not by name.
			if (open instanceof WebDiagramEditor && ((WebDiagramEditor) open).getDiagram() == diagram) {
				app.getMainFrame().getTabManager().show(diagram.getName(), open);
				((WebDiagramEditor) open).markForRefresh();
				return (WebDiagramEditor) open;
			}
		}
		WebDiagramEditor editor = new WebDiagramEditor(diagram);
		app.getMainFrame().getTabManager().show(diagram.getName(), editor);
		// A new tab is marked for refresh just like a reused one, so both paths end in the same
		// state.
		editor.markForRefresh();
		return editor;
	}

	/** The page may be edited unless the project is read only or the diagram locked. */
	@Override
	protected boolean canEdit() {
		return !this.project.isReadOnly() && !this.isEditLocked();
	}

	@Override
	protected String getErrorText() {
		return Messages.get("The team server refused the connection.");
	}

	/** Changes of the page are kept for the diagram's thumbnail. */
	@Override
	protected boolean isFeatureLocked() {
		return true;
	}

	@Override
	protected Icon getIcon() {
		return new DocumentIcon(16);
	}

	@Override
	public String resolveName(String key, String value) {
		// With no value the key is only localized; with a value, formatText builds the text from
		// both.
		return value != null ? this.formatText(key, value) : this.localize(key);
	}

	/** The page told which map it opened: a diagram not yet linked to a map takes it. */
	@Override
	public void configure(String serverUrl, String sessionKey, int projectId, MapReference target) {
		// Only the target's map id is used here, and a diagram already linked to a map keeps that
		// map.
		if (target != null && this.getDiagram().getMapKey() == null) {
			this.setDiagramProperty("mapStringId", target.getMapId());
		}
	}

	@Override
	public void setPropertyValue(String name, String value) {
		this.setDiagramProperty(name, value);
	}

	/** The page saved the diagram: its version is kept and the diagram is no longer dirty. */
	@Override
	public void setSavedVersion(int version) {
		this.setDiagramProperty("savedVersion", String.valueOf(version));
		// The version is stored as decimal text, so 7 becomes "7", and then the diagram is marked
		// unmodified.
		this.setModified(false);
	}

	/** The page shows or hides its revision panel. */
	@Override
	public void setShowRevisionPanel(boolean show) {
		this.showRevisionPanel = show;
	}

	@Override
	public boolean isShowRevisionPanel() {
		return this.showRevisionPanel;
	}

	@Override
	public Object prompt(String title, String initialValue) {
		// Without a display no dialog can open, so the prompt answers null, the same value
		// showInputDialog returns when the user cancels.
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		return JOptionPane.showInputDialog(this, title, initialValue);
	}
}
