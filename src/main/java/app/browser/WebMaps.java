/*
 * Opens team server web maps in tabs of the main window. A dialog picks the page type and ids. Web
 * diagram and process canvas types go to their own editors, and the remaining types get a
 * WebMapTab. Opening a map reuses the tab already showing the same frame and reloads it each time.
 * The tab's load sets up the server connection, republishing checks and the status line, retrying
 * itself once a temporary server project id arrives.
 */
package app.browser;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.bridge.AppContext;
import app.database.ColorCodec;
import app.diagram.editor.BrowserFrame;
import app.diagram.editor.MapKind;
import app.diagram.editor.ProcessCanvasEditor;
import app.diagram.editor.ViewCache;
import app.diagram.editor.WebDiagramEditor;
import app.diagramtypes.DiagramTypeRegistry;
import app.etl.MapReference;
import app.etl.SimpleMapReference;
import app.model.ModelRepository;
import app.project.ProjectManager;
import app.project.ServerProjectItem;
import app.teamwork.ServerUrls;

/**
 * Opens the team server's web maps of the current project in tabs of the main window: a process
 * map, a process canvas, a form, a tabular page or a web diagram, each in the browser view of its
 * map editor, or the reason it cannot open, with a retry.
 */
public final class WebMaps {

	/** The page types that can be opened, and their map kinds. */
	static final String[] TYPES = {"JITProcess", "ProcessCanvas", "Form", "Tabular", "WebDiagramFlowchart"};
	/**
	 * The two arrays are parallel: the type at index i opens as the kind at index i, so both must
	 * keep the same order and length.
	 */
	static final MapKind[] KINDS = {MapKind.JITProcess_Or_CustomerJourneyMap, MapKind.ProcessCanvas, MapKind.Form, MapKind.Tabular, MapKind.WebDiagram};

	private WebMaps() {
	}

	/**
	 * Asks for the type of page and the map's ids, then opens the map in a tab.
	 */
	public static void open(AppContext app) {
		JComboBox<String> type = new JComboBox<String>(TYPES);
		JTextField mapId = new JTextField(20);
		JTextField elementId = new JTextField(20);
		// With zero rows and two columns, the grid lays out the form as label and field pairs.
		JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
		form.add(new JLabel("Page:"));
		form.add(type);
		form.add(new JLabel("Map id:"));
		form.add(mapId);
		form.add(new JLabel("Element id:"));
		form.add(elementId);
		if (JOptionPane.showConfirmDialog(app.getMainFrame(), form, "Open Web Map", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			String chosen = (String) type.getSelectedItem();
			// A web diagram or process canvas opens in its editor panel, which hosts the page's browser view.
			if (DiagramTypeRegistry.getInstance().isWebDiagramType(chosen)) {
				WebDiagramEditor.open(app, chosen, mapId.getText().trim(), elementId.getText().trim());
			} else if ("ProcessCanvas".equals(chosen)) {
				ProcessCanvasEditor.open(app, mapId.getText().trim(), elementId.getText().trim());
			} else {
				openMap(app, chosen, mapId.getText().trim(), elementId.getText().trim());
			}
		}
	}

	/**
	 * Opens the map of the type in a new tab of the main window, and answers the tab.
	 */
	public static WebMapTab openMap(AppContext app, String type, String mapId, String elementId) {
		// The type must be one of TYPES. An unknown type makes indexOf answer -1, and reading that
		// index throws.
		MapKind kind = KINDS[java.util.Arrays.asList(TYPES).indexOf(type)];
		BrowserFrame frame = ViewCache.getInstance().getOrCreateView(app.getCurrentProject(), kind, type + " " + mapId, true, true);
		// A map already open keeps its tab; it is brought to the front and loaded again.
		WebMapTab tab = null;
		// Tabs are matched by the identical frame object. If several match, the last one found is
		// used.
		for (java.awt.Component open : app.getMainFrame().getTabManager().getComponents()) {
			if (open instanceof WebMapTab && ((WebMapTab) open).frame == frame) {
				tab = (WebMapTab) open;
			}
		}
		if (tab == null) {
			tab = new WebMapTab(app, frame, type, new SimpleMapReference(mapId, elementId));
		}
		// A known tab is only selected; a new one is added under a title such as "Form 42".
		app.getMainFrame().getTabManager().show(type + " " + mapId, tab);
		// Load runs every time, so opening an already shown map loads it again.
		tab.load();
		return tab;
	}

	/**
	 * A tab that shows one map editor's page, with a status line above it.
	 */
	public static final class WebMapTab extends JPanel {

		private static final long serialVersionUID = 1L;

		private final AppContext app;
		private final BrowserFrame frame;
		private final String type;
		private final MapReference reference;
		/**
		 * A single space gives the label a text height before any status is set.
		 */
		private final JLabel status = new JLabel(" ");
		private final JButton retry = new JButton("Retry");

		WebMapTab(AppContext app, BrowserFrame frame, String type, MapReference reference) {
			super(new BorderLayout());
			this.app = app;
			this.frame = frame;
			this.type = type;
			this.reference = reference;
			JPanel top = new JPanel(new BorderLayout(8, 0));
			top.add(this.status, BorderLayout.CENTER);
			top.add(this.retry, BorderLayout.EAST);
			// Retry reruns the whole load, starting again from the login check.
			this.retry.addActionListener(e -> this.load());
			this.add(top, BorderLayout.NORTH);
			// Without a frame component the tab shows only its status line.
			if (frame != null && frame.getComponent() != null) {
				this.add(frame.getComponent(), BorderLayout.CENTER);
			}
		}

		/** The map editor the tab shows. */
		public BrowserFrame getFrame() {
			return this.frame;
		}

		/** The status the tab shows. */
		public String getStatus() {
			return this.status.getText();
		}

		/**
		 * Opens the map in the page: once logged in to the team server, the project shared (with a
		 * temporary server project when it has none yet), and the map published; else the tab
		 * says what stops it and offers a retry.
		 */
		void load() {
			ModelRepository project = this.frame.getProject();
			ProjectManager manager = this.app.getProjectManager();
			// Retry is made visible first, so every early return leaves it offered; only a
			// successful open hides it.
			this.retry.setVisible(true);
			if (!manager.isLoggedIn()) {
				this.status.setText("Not connected to the team server: log in through Architecture > Select Repository..., then retry.");
				return;
			}
			if (project.getServerProjectId() == null) {
				this.status.setText("Connecting to the team server...");
				// Load returns at once. When the temporary server project id has been set, the
				// callback runs load again on the Swing event thread and continues from the top.
				ColorCodec.initTempTeamworkProjectId(project, done -> SwingUtilities.invokeLater(this::load));
				return;
			}
			if (!(manager.getCurrentItem() instanceof ServerProjectItem)) {
				// The current item is replaced only when it is not already a server project item.
				manager.setCurrentItem(new ServerProjectItem(project.getName(), ServerUrls.resolve(manager)));
			}
			boolean formOrTabular = "Form".equals(this.type) || "Tabular".equals(this.type);
			// Because && binds tighter than ||, an invalid reference always stops here, while
			// being unpublished only stops a Form or Tabular page.
			if (!this.reference.isValid() || formOrTabular && !this.reference.isPublished()) {
				this.status.setText("The map is not published on the team server.");
				return;
			}
			if (this.frame.openMapEditor(project, this.reference, this.type + " " + this.reference.getMapId(), this.type, this.app.getAuthInfo())) {
				// The frame must be a BrowserPage here, because its loaded URL is read through a
				// cast. The session value is masked up to the next # or &: "session=abc&x=1" shows
				// as "session=***&x=1".
				this.status.setText("Opened " + ((BrowserPage<?>) this.frame).loadedUrl.replaceFirst("session=[^#&]*", "session=***"));
				this.retry.setVisible(false);
			} else if (!formOrTabular && !DiagramTypeRegistry.getInstance().isSupported(this.type)) {
				this.status.setText("A licence is required to open this map.");
			} else {
				this.status.setText("The map could not be opened.");
			}
		}
	}
}
