/*
 * Puts the toolbar and a status line on top and a JLayeredPane below. The browser fills the
 * default layer, and a tab host sits above it on the palette layer, placed by hand at the bounds
 * the page last reported. The page drives the pane through package methods: showDesignTab and
 * showScenarioTab create or reuse a tab keyed by kind and story id and activate it; showOtherTab
 * hides the host; setTabComponentBounds moves it; onDisconnected and reconnect track the
 * connection. Tabs live until dispose, which also releases the browser. Workspace refreshes update
 * the toolbar title and view.
 */
package userstory.map;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import app.bridge.AppContext;
import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.etl.Diagram;
import app.model.ModelRepository;
import app.project.ProjectManager;
import app.session.SessionKeyGenerator;
import app.teamwork.ServerUrls;
import app.workspace.Workspace;

/**
 * The user story map of a project: the toolbar strip, the team server's story map page, and over
 * it the tab of the story the page shows (its design in a {@link StoryMapEditorTab}, its scenario
 * in a {@link ScenarioEditorTab}), at the bounds the page gives. A story is edited only where the
 * page allows it and the story's {@link ModelElementPolicy} does. Ctrl+F searches the page.
 */
public class UserStoryMapPane extends JPanel implements UserStoryElementHandler {
	private final AppContext application;
	private final Workspace workspace;
	private final UserStoryMapBrowser mapBrowser;
	private final JLayeredPane layers = new JLayeredPane();
	private final JLabel status = new JLabel(" ");
	private final JPanel tabComponent = new JPanel(new BorderLayout());
	/**
	 * Tabs are cached under "kind:id", for example "design:42", so a story's design and its
	 * scenario are separate tabs. Insertion order is kept, and dispose visits the tabs in that
	 * order.
	 */
	private final Map<String, UserStoryTab> tabs = new LinkedHashMap<String, UserStoryTab>();
	private final UserStoryMapPanel toolbarPanel;
	private UserStoryTab activeTab;
	private UserStory shownStory;
	/**
	 * The rectangle starts empty, so the tab host has no size until the page reports bounds.
	 */
	private Rectangle tabBounds = new Rectangle();
	/**
	 * "other" matches the initial state, in which the tab host is hidden.
	 */
	private String shownTab = "other";
	private String shownId;
	private String selectedId;
	/**
	 * Only onDisconnected sets this false, and only reconnect sets it back.
	 */
	private boolean connected = true;

	public UserStoryMapPane(AppContext application, ModelRepository project) {
		super(new BorderLayout());
		this.application = application;
		this.workspace = new Workspace(project);
		this.mapBrowser = new UserStoryMapBrowser(application, this);
		// With no layout manager, doLayout alone gives the browser the whole area and the tab host
		// its page-given bounds.
		this.layers.setLayout(null);
		this.layers.add(this.mapBrowser, JLayeredPane.DEFAULT_LAYER);
		this.tabComponent.setVisible(false);
		// The palette layer lies above the default layer, so within its bounds the tab covers the
		// page.
		this.layers.add(this.tabComponent, JLayeredPane.PALETTE_LAYER);
		this.toolbarPanel = new UserStoryMapPanel(this);
		JPanel north = new JPanel(new BorderLayout());
		north.add(this.toolbarPanel, BorderLayout.NORTH);
		north.add(this.status, BorderLayout.SOUTH);
		this.add(north, BorderLayout.NORTH);
		this.add(this.layers, BorderLayout.CENTER);
		// This runs on every workspace refresh, including the one applyModelChange triggers.
		this.workspace.addRefreshListener(() -> {
			this.toolbarPanel.refreshTitle();
			this.toolbarPanel.refreshView();
		});
		// WHEN_IN_FOCUSED_WINDOW makes Ctrl+F work while any component of the window has focus,
		// not only this pane.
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
		// The browser is resized to the layered pane on every pass and validated so its own
		// BorderLayout places the overlay.
		this.mapBrowser.setBounds(0, 0, this.layers.getWidth(), this.layers.getHeight());
		this.mapBrowser.validate();
		// The last bounds from the page are applied again, because the null layout never places
		// the tab host itself.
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
		// A session key is produced only when the current project item can generate keys and the
		// project has a server id; otherwise the key is empty. Example: for server id "p1", the
		// result is the server URL + "/scrum.jsp?session=" + key + "#user-story-map:proj=p1".
		String key = item instanceof SessionKeyGenerator && projectId != null
				? ((SessionKeyGenerator) item).generateKey(projectId, true) : "";
		// Without a server id, the fragment ends in "proj=" with nothing after it.
		return ServerUrls.resolve(projectManager) + "/scrum.jsp?session=" + key + "#user-story-map:proj="
				+ (projectId != null ? projectId : "");
	}

	/** Loads the story map page. */
	public void open() {
		// The title is refreshed before the page starts loading.
		this.toolbarPanel.refreshTitle();
		this.mapBrowser.loadUrl(this.getPageUrl());
	}

	public void dispose() {
		// Every tab is told it is closed, and the cache is then cleared so none can be reused. The
		// browser is released last.
		for (UserStoryTab tab : this.tabs.values())
			tab.onDispose();
		this.tabs.clear();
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
		// The page is loaded on the calling thread, and connected is set at once. The status text
		// is reset through invokeLater because this method also runs off the Swing thread. It
		// returns true without waiting for the load to finish.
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
		// Ids the project does not know are ignored.
		DiagramElement element = this.workspace.getProject().findById(id);
		if (element != null) {
			this.application.open(element);
		}
	}

	void selectScenarioStep(String id) {
		// The id is kept even when no scenario tab is active, so getSelectedId still reports it
		// later. An unknown id is looked up as null and passed on as it is.
		this.selectedId = id;
		if (this.activeTab instanceof ScenarioEditorTab)
			((ScenarioEditorTab) this.activeTab).selectElement(this.workspace.getProject().findById(id));
	}

	void selectStoryboard(String id) {
		// Storyboards are selected the same way as scenario steps.
		selectScenarioStep(id);
	}

	String getSelectedId() {
		return this.selectedId;
	}

	void setTabComponentBounds(Rectangle bounds) {
		// The page's Rectangle is stored as given, not copied. doLayout and showTab apply it again
		// later.
		this.tabBounds = bounds;
		this.tabComponent.setBounds(bounds);
		this.repaint();
	}

	Rectangle getTabComponentBounds() {
		return this.tabBounds;
	}

	/** The page shows the design of story id. */
	void showDesignTab(String id, String name, int elementSize, Boolean allowEdit) {
		this.showTab("design", id, name, elementSize, allowEdit);
	}

	/** The page shows the scenario of story id. */
	void showScenarioTab(String id, String name, int elementSize, Boolean allowEdit) {
		this.showTab("scenario", id, name, elementSize, allowEdit);
	}

	/** The page shows a tab of its own: no story tab over it. */
	void showOtherTab() {
		this.shownTab = "other";
		this.shownId = null;
		// Deactivates the current tab and empties the host before hiding it. Tabs stay in the
		// cache for the next time the page shows them.
		this.activate(null);
		this.tabComponent.setVisible(false);
	}

	/**
	 * Shows the tab of the story (made at its first showing, with the story made in the project
	 * when it has none), editable when the page allows it and the story's policy does.
	 */
	private void showTab(String kind, String id, String name, int elementSize, Boolean allowEdit) {
		// The shown kind and id are updated first, so getShownTab and getShownId already report
		// the page's state while a tab is being made.
		this.shownTab = kind;
		this.shownId = id;
		// Example: showScenarioTab("42", ...) looks up the key "scenario:42".
		UserStoryTab tab = this.tabs.get(kind + ":" + id);
		if (tab == null) {
			// shownStory is set before the policy is made on the next line. The policy receives
			// this pane, so it sees the story through getUserStory.
			this.shownStory = UserStoryEditorBase.findOrCreateUserStory(this, id, name, elementSize, true);
			// A null allowEdit counts as false. The editable flag is fixed when the tab is made; a
			// reused tab keeps it whatever the page sends later.
			boolean editable = Boolean.TRUE.equals(allowEdit) && new ModelElementPolicy(this).canChange();
			// Any kind other than "design" gives a scenario tab.
			tab = kind.equals("design") ? new StoryMapEditorTab(this, id, name, elementSize, editable)
					: new ScenarioEditorTab(this, id, name, elementSize, editable);
			this.tabs.put(kind + ":" + id, tab);
		} else {
			// Every cached tab is cast to UserStoryEditorBase to read its story.
			this.shownStory = ((UserStoryEditorBase) tab).getUserStory();
			// onShow is called only for reused tabs; a new tab gets only onActivate.
			tab.onShow();
		}
		this.activate(tab);
		// The stored bounds are applied again before the host becomes visible.
		this.tabComponent.setBounds(this.tabBounds);
		this.tabComponent.setVisible(true);
	}

	private void activate(UserStoryTab tab) {
		// Activating the active tab again does nothing, so its onActivate is never called twice in
		// a row.
		if (this.activeTab == tab)
			return;
		if (this.activeTab != null)
			this.activeTab.onDeactivate();
		// The host is emptied first, so it never holds more than one tab.
		this.tabComponent.removeAll();
		this.activeTab = tab;
		if (tab != null) {
			this.tabComponent.add(tab, BorderLayout.CENTER);
			tab.onActivate();
		}
		// The host's children changed, so it is laid out and repainted again.
		this.tabComponent.revalidate();
		this.tabComponent.repaint();
	}

	/** The tab of the story the page shows, or null. */
	UserStoryTab getActiveTab() {
		return this.activeTab;
	}

	/** The story whose tab the page shows last. */
	@Override
	public UserStory getUserStory() {
		return this.shownStory;
	}

	/** Shows the change in the tab and the toolbar; a logged change marks the project changed. */
	@Override
	public void applyModelChange(DiagramElement element, Diagram[] diagrams, boolean logChange) {
		// Only a logged change marks the project changed. The active tab is reshown and the
		// workspace refreshed in every case; the refresh also updates the toolbar through the
		// constructor's listener.
		if (logChange)
			this.workspace.getProject().fireChanged();
		if (this.activeTab != null)
			this.activeTab.onShow();
		this.workspace.refresh();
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
		// Each call makes a new pane. The page is loaded only after the pane has been placed in
		// the main window's tab.
		UserStoryMapPane pane = new UserStoryMapPane(application, application.getCurrentProject());
		application.getMainFrame().getTabManager().show("User Story Map", pane);
		pane.open();
	}
}
