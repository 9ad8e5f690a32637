package userstory.map;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import app.project.ProjectManager;
import app.session.SessionKeyGenerator;
import app.teamwork.ServerUrls;
import app.workspace.Workspace;

/**
 * The user story map of a project: the team server's story map page, and over it the tab
 * component of the story the page shows (design or scenario), at the bounds the page gives.
 * Ctrl+F searches the page.
 */
public class UserStoryMapPane extends JPanel {
	private final AppContext application;
	private final Workspace workspace;
	private final UserStoryMapBrowser mapBrowser;
	private final JLayeredPane layers = new JLayeredPane();
	private final JLabel status = new JLabel(" ");
	private final JLabel tabComponent = new JLabel("", SwingConstants.CENTER);
	private Rectangle tabBounds = new Rectangle();
	private String shownTab = "other";
	private String shownId;
	private String selectedId;
	private boolean connected = true;

	public UserStoryMapPane(AppContext application, ModelRepository project) {
		super(new BorderLayout());
		this.application = application;
		this.workspace = new Workspace(project);
		this.mapBrowser = new UserStoryMapBrowser(application, this);
		this.layers.setLayout(null);
		this.layers.add(this.mapBrowser, JLayeredPane.DEFAULT_LAYER);
		this.tabComponent.setOpaque(true);
		this.tabComponent.setVisible(false);
		this.layers.add(this.tabComponent, JLayeredPane.PALETTE_LAYER);
		this.add(this.status, BorderLayout.NORTH);
		this.add(this.layers, BorderLayout.CENTER);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "find");
		this.getActionMap().put("find", new AbstractAction() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				mapBrowser.showFindBar();
			}
		});
	}

	@Override
	public void doLayout() {
		super.doLayout();
		this.mapBrowser.setBounds(0, 0, this.layers.getWidth(), this.layers.getHeight());
		this.mapBrowser.validate();
		this.tabComponent.setBounds(this.tabBounds);
	}

	/**
	 * The page of the project's story map: the team server's scrum page, with a session key when
	 * the user works in a server project.
	 */
	public String getPageUrl() {
		ProjectManager projectManager = this.application.getProjectManager();
		Object item = projectManager.getCurrentItem();
		String projectId = this.workspace.getProject().getServerProjectId();
		String key = item instanceof SessionKeyGenerator && projectId != null
				? ((SessionKeyGenerator) item).generateKey(projectId, true) : "";
		return ServerUrls.resolve(projectManager) + "/scrum.jsp?session=" + key + "#user-story-map:proj="
				+ (projectId != null ? projectId : "");
	}

	/** Loads the story map page. */
	public void open() {
		this.mapBrowser.loadUrl(this.getPageUrl());
	}

	public void dispose() {
		this.mapBrowser.dispose();
	}

	public Workspace getWorkspace() {
		return this.workspace;
	}

	UserStoryMapBrowser getMapBrowser() {
		return this.mapBrowser;
	}

	/** Loads the page again; true once it is loading. Called from the auto-reconnect thread too. */
	boolean reconnect() {
		this.open();
		this.connected = true;
		SwingUtilities.invokeLater(() -> this.status.setText(" "));
		return true;
	}

	/** The page lost its server connection. */
	void onDisconnected() {
		this.connected = false;
		this.status.setText("Disconnected from the team server.");
	}

	boolean isConnected() {
		return this.connected;
	}

	/** Opens the element of that id: a diagram in its tab, other elements in the inspector. */
	void openModelElement(String id) {
		DiagramElement element = this.workspace.getProject().findById(id);
		if (element != null) {
			this.application.open(element);
		}
	}

	void selectScenarioStep(String id) {
		this.selectedId = id;
	}

	void selectStoryboard(String id) {
		this.selectedId = id;
	}

	String getSelectedId() {
		return this.selectedId;
	}

	void setTabComponentBounds(Rectangle bounds) {
		this.tabBounds = bounds;
		this.tabComponent.setBounds(bounds);
		this.repaint();
	}

	Rectangle getTabComponentBounds() {
		return this.tabBounds;
	}

	/** The page shows the design of story id. */
	void showDesignTab(String id, String name, int elementSize, Boolean allowEdit) {
		this.showTab("design", id, name);
	}

	/** The page shows the scenario of story id. */
	void showScenarioTab(String id, String name, int elementSize, Boolean allowEdit) {
		this.showTab("scenario", id, name);
	}

	/** The page shows a tab of its own: no story tab over it. */
	void showOtherTab() {
		this.shownTab = "other";
		this.shownId = null;
		this.tabComponent.setVisible(false);
	}

	private void showTab(String kind, String id, String name) {
		this.shownTab = kind;
		this.shownId = id;
		this.tabComponent.setText(name);
		this.tabComponent.setBounds(this.tabBounds);
		this.tabComponent.setVisible(true);
	}

	/** "design", "scenario" or "other". */
	String getShownTab() {
		return this.shownTab;
	}

	String getShownId() {
		return this.shownId;
	}

	/** Opens the story map of the application's current project in a tab of the main window. */
	public static void show(AppContext application) {
		UserStoryMapPane pane = new UserStoryMapPane(application, application.getCurrentProject());
		application.getMainFrame().getTabManager().show("User Story Map", pane);
		pane.open();
	}
}
