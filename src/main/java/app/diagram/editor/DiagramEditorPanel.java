package app.diagram.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.analytics.Analytics;
import app.analytics.AnalyticsIds;
import app.canvas.CanvasModel;
import app.canvasplugin.CanvasSync;
import app.canvasplugin.CanvasSyncPlugin;
import app.codec.Base64Codec;
import app.collab.JitListener;
import app.datatable.Connector;
import app.datatable.Deliverable;
import app.datatable.DeliverableEntry;
import app.datatable.DeliverableList;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementContainer;
import app.datatable.ElementIndex;
import app.datatable.ElementRef;
import app.datatable.Lane;
import app.datatable.Model;
import app.datatable.Phase;
import app.datatable.Section;
import app.datatable.Stage;
import app.datatable.Step;
import app.datatable.StepReference;
import app.datatable.Subsection;
import app.datatable.WorkItem;
import app.ui.Dialogs;
import app.etl.AccessPolicy;
import app.etl.CanvasDiagram;
import app.etl.CompetitorAnalysis;
import app.etl.CustomerJourneyMap;
import app.etl.DiagramModel;
import app.etl.DiagramRenderer;
import app.etl.ElementEditor;
import app.etl.ElementLookup;
import app.etl.ExportPageRenderable;
import app.etl.ExportRenderable;
import app.etl.ExportRequest;
import app.etl.ExportStyled;
import app.etl.GraphicsSink;
import app.etl.IconLoader;
import app.etl.JitDiagram;
import app.etl.Link;
import app.etl.CreateMode;
import app.etl.MapDiagram;
import app.etl.MapReference;
import app.etl.PlainProcessMap;
import app.etl.ProcessCanvasDiagram;
import app.etl.ProcessKey;
import app.etl.ProcessMap;
import app.etl.QualityControlCanvas;
import app.etl.ReengineeringDiagram;
import app.etl.RootCauseAnalysis;
import app.etl.SimpleMapReference;
import app.etl.TitledIcon;
import app.export.DiagramImageSource;
import app.extension.ExtensionInfo;
import app.extension.ExtensionRegistry;
import app.glyph.RefreshGlyph;
import app.i18n.Messages;
import app.icons.IconFactory;
import app.importer.ImportOptions;
import app.importer.ImportResult;
import app.importer.ImportWizard;
import app.io.ArchiveFileStream;
import app.io.ClientVersion;
import app.io.Editions;
import app.jit.TaskElement;
import app.license.Features;
import app.license.License;
import app.messages.FormMessages;
import app.messages.ProcessMessages;
import app.messages.TabularMessages;
import app.messages.WebDiagramMessages;
import app.naming.NameProvider;
import app.notification.NotificationCenter;
import app.notification.NotificationKind;
import app.plugin.Plugin;
import app.plugin.PluginHost;
import app.printing.PrintableBase;
import app.printing.PrintableView;
import app.process.ItemContext;
import app.process.ProcessItem;
import app.process.ProcessItems;
import app.process.ProcessOptions;
import app.process.ProcessServers;
import app.process.ProcessSupport;
import app.process.ServerInfo;
import app.server.ServerKind;
import app.processimport.ProcessImporter;
import app.progress.ProgressMonitor;
import app.project.ConnectionInfo;
import app.model.ModelRepository;
import app.repository.ProcessType;
import app.license.LicenseProvider;
import app.license.LicenseType;
import app.activation.LicenseActivator;
import app.project.ProjectListener;
import app.server.ServerSupport;
import app.services.ServiceLocator;
import app.support.Settings;
import app.settings.SettingsListener;
import app.sidetab.PluginHolder;
import app.sidetab.SideTabPanel;
import app.svg.SvgCanvas;
import app.svg.SvgWriter;
import app.task.TaskRunner;
import app.teamwork.AccessResult;
import app.teamwork.ChangeTracker;
import app.teamwork.TeamworkSupport;
import app.theme.ThemeListener;
import app.theme.ThemeManager;
import app.thumbnail.ThumbnailCache;
import app.transaction.Transaction;
import app.support.ErrorLogger;
import app.support.LogCategory;
import app.util.UiScale;
import app.view.DiagramView;
import app.view.ProjectArchive;
import app.view.ShapeIndex;
import app.view.SideTab;
import app.watermark.Watermark;
import app.web.WebContext;
import app.buttons.IconButton;

/**
 * Base class for diagram editor panels. Hosts the browser view, the plugin
 * area, status messages and thumbnail export.
 */
public abstract class DiagramEditorPanel extends JPanel implements DiagramImageSource, EditableProcessView {
    static ThreadSafeRunnable sharedTracker;

    /** Delay between two pushed updates, in milliseconds. */
    private final int refreshDelayMillis = 3000;

    /** The kind of map being edited in this panel. */
    protected final MapKind diagramKind;
    /** Key of this panel's browser view in the view cache. */
    protected final String componentKey;

    /**
     * Starts true and is read only by updateDisplay. While it is true and the server connection is
     * in a state other than 0 or 1, a process kind shows "Initializing..." and starts an
     * InitThread. When it is false, updateDisplay clears initThread and shows the
     * failed-connection text with the retry button instead.
     */
    boolean connectable;

    /** Thread started while the server connection is initializing. */
    Thread initThread;

    /** Number of display updates, used to detect the first one. */
    int updateCount;

    /** The diagram model displayed in this panel. */
    protected final MapDiagram diagram;

    /**
     * Passed with componentKey to ViewCache whenever getView fetches or creates the browser view,
     * and again when dispose removes that view; nothing in the panel changes it after
     * construction.
     */
    private final boolean embedded;

    /** Listener for changes to the diagram model. */
    private PropertyChangeListener diagramListener;

    /**
     * Backs localize. It is bound to the process diagram found at construction, if there is one,
     * and dispose unbinds it by setting its diagram to null.
     */
    private NameProvider nameProvider;

    /** Listener for application settings changes. */
    private SettingsListener settingsListener;

    /**
     * Taken from the diagram's renderer at construction. The element lookups, teamwork checks,
     * license checks and listener registrations of the instance methods all go through this
     * repository.
     */
    protected final ModelRepository project;

    /**
     * Holds one of two listener classes, chosen by map kind in the constructor: one for process
     * kinds and one for Form, Tabular and WebDiagram maps. dispose removes it and sets the field
     * to null.
     */
    private ProjectListener projectListener;

    /**
     * Registered with the ThemeManager singleton in the constructor. dispose removes it and nulls
     * the field, so a second dispose skips the removal.
     */
    private ThemeListener themeListener;

    /** Listener for server connection state changes. */
    private PropertyChangeListener connectionListener;

    /**
     * Created only for kinds other than Form, Tabular and WebDiagram, so it stays null for those
     * kinds. updateDisplay removes it and adds it again to the JIT license listeners before it
     * starts an activation, so repeated updates do not stack registrations.
     */
    private JitListener jitListener;

    /** Container holding the main canvas area. */
    private final Container contentHolder;
    /** Layered pane stacking the browser view, status messages and the closed message. */
    protected final JLayeredPane layers;
    /**
     * Sits on the drag layer above the view and the message box. The constructor makes it visible
     * only for a server project whose server id matches an available process server entry that is
     * not disabled.
     */
    final ProgressOverlay progressOverlay;
    /** Panel showing status messages to the user. */
    private final Box messagePanel;
    /** Text displayed while the view is being prepared. */
    private final String workingMessage;
    /**
     * The label whose text updateDisplay rewrites for each message state: license, branch, missing
     * diagram, access, connection, unpublished, missing view and missing browser. It is reset to
     * workingMessage whenever the view is shown.
     */
    private final JLabel statusLabel;
    /** Button allowing the user to retry a failed connection. */
    final JButton retryButton;
    /** Shows the closed message together with the last thumbnail. */
    private final JScrollPane errorScroll;

    /** Flag indicating the diagram content needs to be shown. */
    protected boolean needsRefresh;

    /** Flag indicating the browser view has been opened. */
    boolean wasOpened;

    /**
     * Null until createPreview runs. updateBusyState schedules createPreview only while this is
     * still null, and buildItems and clear skip their view calls as long as it stays null.
     */
    DiagramView diagramView;

    /**
     * Built over the diagram and the layered pane. The constructor takes canvasHost from it, and
     * dispose disposes it and sets it to null.
     */
    private SideTabPanel sideTabPanel;
    /** The side tabs beside the canvas: the Deliverable tab, in a split pane with the canvas. */
    SideTab[] sideTabs;
    /**
     * Its component fills the centre of contentHolder, and the constructor adds the plugins for
     * each placement to it. reload refreshes it, resume pauses it, and after dispose it is null.
     */
    private PluginHost canvasHost;
    /**
     * The constructor sets this to an empty array; the panel only returns it through
     * getViewPlugins.
     */
    PluginHolder[] viewPlugins;

    /**
     * Only stored and returned here; the panel itself never creates a split pane.
     */
    private JSplitPane splitPane;

    boolean loaded;
    /**
     * Set by startBusy from canEdit or isClientProcess once the view has opened, and cleared by
     * stopBusy on every message path. updateBusyState activates or deactivates the canvas from it.
     */
    boolean busy;

    /** The most recent update waiting to be written to the thumbnail cache. */
    private CommandInfo pendingUpdate;
    /**
     * Earliest time, in epoch milliseconds, at which scheduleUpdate may flush again straight away.
     * It starts at 0, so the first scheduled update is flushed immediately.
     */
    long lastUpdateTime;
    /** Cached rendered image of the diagram. */
    Image cachedImage;

    /**
     * Set once by closeWithMessage. After that updateDisplay only shows the closed message.
     */
    private boolean closed;
    /** Message to display when the diagram was closed. */
    private String closeMessage;
    /**
     * While this flag or layoutLocked is true, updateDisplay returns before it touches the view or
     * any message. The closed message is still shown, because the closed check comes first.
     */
    boolean updatesLocked = false;
    /**
     * Has the same effect on updateDisplay as updatesLocked.
     */
    boolean layoutLocked = false;

    /** Flag indicating the editor has been disposed. */
    private boolean released = false;

    /**
     * Kind passed to the last buildItems call, replayed by buildSelectedItems. Before the first
     * call it is null, and the replay then yields no items.
     */
    private MapKind lastViewType;

    /**
     * Keys of the last buildItems call exactly as the caller passed them. They may be null or
     * empty, in which case the replay falls back to selectedKeys.
     */
    private String[] lastKeys;
    /** Every element id passed to buildItems so far. */
    private LinkedHashSet<String> selectedKeys = new LinkedHashSet<>();
    /**
     * decodeImage uses this limit to scale raster shape images down until neither side exceeds it.
     */
    private static final int MAX_IMAGE_SIDE = 1024;
    /**
     * Monitor object that serializes getView, so that two threads never look up or create this
     * panel's cached view at the same time. The panel uses it only for synchronization.
     */
    private final Object lock = new NameResolver(this);

    /**
     * Registers listeners with the diagram, settings, project, connection and theme. It then
     * builds the layered UI: overlay, message box with retry button, error scroll, side tab panel
     * and plugin host. It ends by showing the waiting message over whatever view the cache already
     * holds, without creating one.
     */
    public DiagramEditorPanel(MapKind diagramKind, String viewName, MapDiagram diagram, boolean embedded) {
        this.diagramKind = diagramKind;
        // For example viewName "Map" and diagram id "d1" give the key "Map (d1)". That key
        // identifies this panel's browser view in ViewCache.
        this.componentKey = viewName + " (" + diagram.getId() + ")";
        this.connectable = true;
        this.diagram = diagram;
        this.embedded = embedded;
        this.diagramListener = new ModelChangeListener(this);
        this.diagram.addChangeListener(diagramListener);
        this.nameProvider = new NameProviderImpl(this);
        // The lookup uses CreateMode.No, so a missing process diagram is not created here, and the
        // name provider then stays unbound.
        Diagram processDiagram = ElementLookup.lookup(this.diagram, CreateMode.No);
        if (processDiagram != null) {
            this.nameProvider.setDiagram(processDiagram);
        }
        this.settingsListener = new SettingsObserver(this);
        Settings.addListener(settingsListener);
        this.project = this.diagram.getDiagramRenderer().getProject();
        MapKind kind = MapKind.forDiagram(this.diagram);
        // Form, Tabular and WebDiagram maps get neither a connection listener nor a JIT listener;
        // every other kind also listens to the project's server connection.
        if (MapKind.Form != kind && MapKind.Tabular != kind && MapKind.WebDiagram != kind) {
            this.projectListener = new ProjectListenerImpl(this);
            this.project.addProjectListener(projectListener);
            this.connectionListener = new ConnectionListenerImpl(this);
            this.project.getConnection().addListener(connectionListener);
            this.jitListener = new JitListenerImpl(this);
        } else {
            this.projectListener = new ProjectListenerNoJit(this);
            this.project.addProjectListener(projectListener);
        }
        this.themeListener = new ThemeObserver(this);
        ThemeManager.getInstance().addListener(themeListener);
        this.contentHolder = new JPanel();
        this.layers = new LayersPanel(this);
        this.progressOverlay = new ProgressOverlay(diagram);
        // Stays false unless the loop below finds a listed server kind whose entry has the
        // project's server id. The first match ends the loop, and its disabled flag decides
        // visibility.
        boolean overlayVisible = false;
        if (ProcessServers.isAvailable()) {
            ModelRepository repository = this.diagram.getDiagramRenderer().getProject();
            if (ServerSupport.isServerProject(repository)) {
                ServerKind[] kinds = ProcessServers.kinds;
                for (ServerKind serverKind : kinds) {
                    ServerInfo info = ProcessServers.find(serverKind);
                    if (info != null && info.getServerId().equals(repository.getServerId())) {
                        overlayVisible = !info.isDisabled();
                        break;
                    }
                }
            }
        }
        this.progressOverlay.setVisible(overlayVisible);
        // The drag layer keeps the overlay above the browser view and the message panel, which are
        // added later without a layer constraint.
        this.layers.add(progressOverlay, JLayeredPane.DRAG_LAYER);
        this.messagePanel = Box.createVerticalBox();
        this.workingMessage = Messages.get("Working in Progress...");
        this.statusLabel = new JLabel(workingMessage);
        statusLabel.setBackground(this.messagePanel.getBackground());
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setVerticalAlignment(SwingConstants.CENTER);
        statusLabel.setFont(statusLabel.getFont().deriveFont(UiScale.getInstance().scale(22.0F)));
        this.retryButton = new IconButton(IconFactory.create(new RefreshGlyph()));
        this.retryButton.setToolTipText(Messages.get("Retry"));
        this.retryButton.addActionListener(new CreateActionListener(this));
        // Horizontal glue on both sides centres the label and the retry button in their row, and
        // the vertical glue added around the row centres it in the message panel.
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalGlue());
        box.add(statusLabel);
        box.add(retryButton);
        box.add(Box.createHorizontalGlue());
        this.messagePanel.add(Box.createVerticalGlue());
        this.messagePanel.add(box);
        this.messagePanel.add(Box.createVerticalGlue());
        this.errorScroll = new JScrollPane();
        this.errorScroll.setBorder(null);
        this.sideTabPanel = new SideTabPanel((DiagramModel) this.diagram, layers);
        this.canvasHost = this.sideTabPanel.getPluginHost();
        this.sideTabs = new SideTab[]{new ProcessSplitTabHandler(this, new SplitPaneHost(this))};
        this.contentHolder.addComponentListener(new ResizeListener(this));
        this.contentHolder.setLayout(new BorderLayout());
        // With a null layout the layered pane places its children only by their explicit bounds.
        this.layers.setLayout(null);
        this.contentHolder.add(this.canvasHost.getComponent(), BorderLayout.CENTER);
        // Each placement listed in PluginHost.placements is asked for plugins through
        // getPluginsFor, and a null answer adds nothing for that placement. The raw cast only
        // recovers the element type of the set.
        for (Integer placement : (LinkedHashSet<Integer>) (LinkedHashSet) PluginHost.placements) {
            Plugin[] plugins = this.getPluginsFor(placement.intValue());
            if (plugins != null) {
                for (Plugin plugin : plugins) {
                    this.canvasHost.addPlugin(plugin, placement.intValue());
                }
            }
        }
        this.setLayout(new BorderLayout());
        this.add(this.contentHolder, BorderLayout.CENTER);
        this.viewPlugins = new PluginHolder[0];
        // getView(false) never creates a view, so a new panel starts on the waiting message. The
        // view is created later, when updateDisplay calls getView(true).
        this.showWaitingPanel(this.getView(false));
    }

    public MapDiagram getDiagram() {
        return diagram;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public Container getContentHolder() {
        return contentHolder;
    }

    public Component getCanvasComponent() {
        return canvasHost.getComponent();
    }

    protected DiagramView getDiagramView() {
        return diagramView;
    }

    public SideTabPanel getSideTabPanel() {
        return sideTabPanel;
    }

    public SideTab[] getSideTabs() {
        return sideTabs;
    }

    private PluginHolder[] buildSelectedItemsPlugins() {
        SelectedItemsProvider provider = new SelectedItemsProvider(this);
        SelectedItemsPlugin plugin = new SelectedItemsPlugin(this, provider);
        return new PluginHolder[]{plugin};
    }

    /**
     * Placement 7 goes to getSpecialPlugins, 3 to getProcessPlugins and 1 to getTabularPlugins,
     * and any other placement goes to getDefaultPlugins. Subclasses change the result by
     * overriding those hooks.
     */
    private Plugin[] getPluginsFor(int placement) {
        if (7 == placement) return this.getSpecialPlugins();
        if (3 == placement) return this.getProcessPlugins();
        if (1 == placement) return this.getTabularPlugins();
        return this.getDefaultPlugins();
    }

    protected Plugin[] getSpecialPlugins() {
        return null;
    }

    protected Plugin[] getProcessPlugins() {
        Plugin[] plugins = null;
        CanvasSync sync = CanvasSync.forDiagram((DiagramModel) diagram);
        // The sync plugin is added only when the diagram has a CanvasSync. Otherwise the extra
        // array holds a single null, buildPlugins drops it and returns null, and placement 3
        // receives nothing.
        return buildPlugins(plugins, new Plugin[]{sync != null ? (Plugin) (Object) new CanvasSyncPlugin(3, sync) : null});
    }

    protected Plugin[] getTabularPlugins() {
        return null;
    }

    protected Plugin[] getDefaultPlugins() {
        // Placements other than 7, 3 and 1 always get one DefaultViewPlugin unless a subclass
        // overrides this method.
        return buildPlugins(null, new Plugin[]{new DefaultViewPlugin(this)});
    }

    /**
     * Joins both arrays, skipping null entries.
     *
     * @return the joined plugins, or null if there are none
     */
    protected final Plugin[] buildPlugins(Plugin[] base, Plugin... extra) {
        // Base entries come first and extra entries after them, each in array order. For base {a,
        // null} and extra {b} the result is {a, b}. For two null or all-null arrays the result is
        // null, not an empty array, and the constructor treats that as no plugins.
        ArrayList arraylist = new ArrayList<>();
        if (base != null) {
            for (Plugin plugin : base) {
                if (plugin != null) {
                    arraylist.add(plugin);
                }
            }
        }
        if (extra != null) {
            for (Plugin plugin : extra) {
                if (plugin != null) {
                    arraylist.add(plugin);
                }
            }
        }
        if (arraylist.isEmpty()) return null;
        return (Plugin[]) arraylist.toArray(new Plugin[arraylist.size()]);
    }

    protected abstract String getDescriptionKey();

    /**
     * Activates or deactivates the canvas.
     *
     * @param active whether the canvas is active
     */
    protected abstract void setCanvasActive(boolean active);

    protected abstract boolean isRepresentable(Object value);

    protected abstract String getViewName();

    protected abstract byte getStyleType();

    protected abstract byte getLayoutType();

    protected abstract byte getRouteType();

    protected abstract void setStyle(Object target, byte style);

    protected abstract byte getStyle(Object target);

    protected abstract String getTargetName();

    protected abstract void setVersion(Object target, int version);

    protected abstract int getVersion(Object target);

    public PluginHolder[] getViewPlugins() {
        return viewPlugins;
    }

    public void setSplitPane(JSplitPane jsplitPane) {
        splitPane = jsplitPane;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    @Override
    public void refresh() {
        // The update is not forced, so updateDisplay returns early unless a refresh is pending or
        // the view is busy.
        this.updateDisplay(false);
    }

    @Override
    public void setEditable(boolean editable) {
        // An editable view means an unlocked diagram. setEditable(false) therefore sets the edit
        // lock, which the editing methods check before they change anything.
        this.setEditLock(!editable);
    }

    public void setEditLock(boolean locked) {
        diagram.setEditLock(locked);
    }

    public boolean isEditLocked() {
        return diagram.isEditLocked();
    }

    /**
     * For a process canvas, moves Sprints without a parent under the single
     * top-level "Scrum" model.
     *
     * @param kind the view kind
     */
    @Override
    public void setViewType(MapKind kind) {
        if (MapKind.ProcessCanvas == kind) {
            Diagram processDiagram = ElementLookup.lookup(diagram, CreateMode.No);
            if (processDiagram != null && processDiagram.isScrumBased()) {
                ElementIndex index = project.getElementIndex();
                ArrayList arraylist = new ArrayList<>();
                ArrayList arraylist1 = new ArrayList<>();
                ArrayList arraylist2 = new ArrayList<>();
                // Sprints are sorted three ways: those under a Model that has no parent, those
                // under any other parent, and those with no parent. Each parent is recorded only
                // once.
                for (DiagramElement sprint : index.findByType("Sprint")) {
                    ElementContainer parent = sprint.getParent();
                    if (parent != null) {
                        if (parent instanceof Model && parent.getParent() == null) {
                            if (!arraylist1.contains(parent)) {
                                arraylist1.add(parent);
                            }
                        } else if (!arraylist.contains(parent)) {
                            arraylist.add(parent);
                        }
                    } else {
                        arraylist2.add(sprint);
                    }
                }
                // The repair runs only when orphans exist, no sprint sits under a nested parent,
                // and exactly one top-level Model holds sprints. For example, two orphan sprints
                // and one top-level model named Scrum give both sprints that model as parent. Two
                // top-level models, or any nested sprint, leave everything unchanged.
                if (!arraylist2.isEmpty() && arraylist.isEmpty() && arraylist1.size() == 1) {
                    DiagramElement model = (DiagramElement) arraylist1.get(0);
                    // The model's name must equal "Scrum" exactly, including case.
                    if ("Scrum".equals(model.getName())) {
                        for (DiagramElement orphan : (ArrayList<DiagramElement>) arraylist2) {
                            model.addChild(orphan);
                            ErrorLogger.log("Auto fix Process Canvas \"" + processDiagram.getName() + "\" (" + processDiagram.getId() + "). Add Sprint \"" + orphan.getName() + "\" (" + orphan.getId() + ") as child of Model \"" + model.getName() + "\" (" + model.getId() + ").");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setDiagramProperty(String key, String value) {
        diagram.putProperty(key, value);
    }

    public String getDiagramProperty(String key) {
        return diagram.getProperty(key);
    }

    protected final boolean isViewReady() {
        // Does not create a view, so it answers false until one is cached.
        BrowserFrame frame = this.getView(false);
        if (frame != null) {
            return frame.isReady();
        }
        return false;
    }

    @Override
    public void addElement(String elementId, String elementType, int position, MapReference reference) {
        // The diagram's first change is flushed right after it is scheduled, so it reaches the
        // thumbnail cache without waiting out the refresh delay. The flag is cleared first, so
        // later changes only go through the throttle.
        if (diagram.isFirstChange()) {
            diagram.setFirstChange(false);
            this.scheduleUpdate(elementId, elementType, position, reference);
            this.flushPendingUpdate();
        } else {
            this.scheduleUpdate(elementId, elementType, position, reference);
        }
        // Marks an existing cached view active; no view is created here.
        BrowserFrame frame = this.getView(false);
        if (frame != null) {
            frame.setActive(true);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void setResult(int result) {
        // The result value is not used; any call marks the diagram as changed in ChangeTracker.
        ChangeTracker.markChanged(diagram.getId());
    }

    @Override
    public void select(String elementId) {
    }

    @Override
    public void setFilter(String filter, HashSet<String> ids) {
    }

    protected Component getRootWindow() {
        return SwingUtilities.getRoot(this);
    }

    protected ElementIndex getModelRoot() {
        return project.getElementIndex();
    }

    protected DiagramElement findElement(String id) {
        return this.getModelRoot().findById(id);
    }

    protected ElementRef findProcess(String id) {
        // Null for a null or empty id, for an unknown id, and for an element that is not an
        // ElementRef.
        ElementRef ref = null;
        if (id != null && id.length() > 0) {
            DiagramElement element = this.findElement(id);
            if (element instanceof ElementRef) {
                ref = (ElementRef) element;
            }
        }
        return ref;
    }

    protected boolean isFeatureEnabled() {
        return ProcessOptions.getInstance().isEnabled();
    }

    protected boolean isSnapEnabled() {
        return ProcessSupport.isSnapEnabled((DiagramModel) diagram);
    }

    protected void applySnap(boolean enabled) {
        ProcessSupport.setSnapEnabled(this.getRootWindow(), (DiagramModel) diagram, enabled);
    }

    protected boolean isEditingAllowed() {
        return ProcessSupport.isEditingAllowed((DiagramModel) diagram);
    }

    protected String localize(String key) {
        return nameProvider.localize(key);
    }

    protected ProcessItem[] buildSelectedItems() {
        // Replays the last buildItems call. When the remembered keys are null or empty, buildItems
        // falls back to every key recorded so far.
        return this.buildItems(lastViewType, lastKeys);
    }

    /**
     * Builds the items shown for the given view kind. Without keys, all keys
     * passed so far are used.
     *
     * @param kind the view kind
     * @param keys the element ids
     * @return the items
     */
    protected ProcessItem[] buildItems(MapKind kind, String[] keys) {
        WebContext webContext = new WebContext();
        // The kind and keys are stored before keys may be replaced below, so buildSelectedItems
        // replays the caller's original arguments.
        lastViewType = kind;
        lastKeys = keys;
        // Given keys are added to selectedKeys, which keeps insertion order and ignores
        // duplicates. When keys is null or empty, every key collected so far is used instead. For
        // example, calls with {a, b} and then {b, c} leave selectedKeys as {a, b, c}.
        if (keys != null && keys.length != 0) {
            for (String key : keys) {
                selectedKeys.add(key);
            }
        } else {
            keys = selectedKeys.toArray(new String[selectedKeys.size()]);
        }
        // One map and one ItemContext are shared by every toItem and collectDeliverables call of
        // this build.
        HashMap hashmap = new HashMap<>();
        ItemContext context = new ItemContext(webContext);
        ArrayList arraylist = new ArrayList<>();
        // For this kind the keys are not used. Items come from walking the process diagram's
        // phase, each stage's lane, each lane's sections and each section's subsection, taking the
        // processes of every non-empty subsection in that order.
        if (MapKind.JITProcess_Or_CustomerJourneyMap == kind) {
            Diagram processDiagram = ElementLookup.lookup(diagram, CreateMode.No);
            if (processDiagram != null) {
                Phase phase = processDiagram.getPhase(false);
                if (phase != null && !phase.isMetaModelElementEmpty()) {
                    Stage[] stages = phase.getStages();
                    for (Stage stage : stages) {
                        Lane lane = stage.getLane(false);
                        if (lane != null && !lane.isMetaModelElementEmpty()) {
                            Section[] sections = lane.getSections();
                            for (Section section : sections) {
                                Subsection subsection = section.getSubsection(false);
                                if (subsection != null && !subsection.isMetaModelElementEmpty()) {
                                    ElementRef[] refs = subsection.getProcesses();
                                    for (ElementRef ref : refs) {
                                        arraylist.add(ProcessItems.toItem(ref, hashmap, context));
                                    }
                                }
                            }
                        }
                    }
                }
                // Deliverables are sent to the view only when the diagram is not a ProcessMap and
                // a view exists. They are not part of the returned items.
                if (!(diagram instanceof ProcessMap)) {
                    Deliverable[] deliverables = ProcessItems.collectDeliverables(processDiagram, hashmap);
                    if (deliverables != null) {
                        DiagramView view = getDiagramView();
                        if (view != null) {
                            view.showDeliverables(deliverables);
                        }
                    }
                }
            }
        } else if (MapKind.ProcessCanvas == kind) {
            // Each key yields one item, in key order. Known element types convert through the
            // matching toItem overload. Unknown ids, other types and null conversions get a
            // placeholder item with the key as id and position (-1, -1), so the result has one
            // entry per key.
            ElementIndex index = project.getElementIndex();
            if (keys != null) {
                for (String key : keys) {
                    ProcessItem item = null;
                    DiagramElement element = index.findById(key);
                    if (element instanceof ElementRef) {
                        item = ProcessItems.toItem((ElementRef) element, hashmap, context);
                    } else if (element instanceof Step) {
                        item = ProcessItems.toItem((Step) element, hashmap, context);
                    } else if (element instanceof TaskElement) {
                        item = ProcessItems.toItem((TaskElement) element, hashmap, context);
                    } else if (element instanceof Connector) {
                        item = ProcessItems.toItem((Connector) element, hashmap, context);
                    } else if (element instanceof Deliverable) {
                        item = ProcessItems.toItem((Deliverable) element, hashmap, context);
                    }
                    if (item == null) {
                        item = new ProcessItem();
                        item.setId(key);
                        item.setPlaceholder(true);
                        item.setX(-1);
                        item.setY(-1);
                        // element is null here when the id was not found in the index.
                        item.setLocked(ProcessSupport.isElementLocked(element));
                    }
                    arraylist.add(item);
                }
            }
        }
        // Any kind other than the two handled above returns an empty array.
        return (ProcessItem[]) arraylist.toArray(new ProcessItem[arraylist.size()]);
    }

    protected boolean isElementLocked(String id) {
        return ProcessSupport.isElementLocked(project.getElementIndex().findById(id));
    }

    protected boolean isElementHidden(String id) {
        // A task is hidden when the process owning its step is hidden, and a deliverable when its
        // parent process is. Every other element, including an unknown id, counts as visible.
        DiagramElement element = project.getElementIndex().findById(id);
        if (element instanceof TaskElement) {
            return ((TaskElement) element).getStepReference().getStep().getProcess().isHidden();
        }
        if (element instanceof Deliverable) {
            ElementContainer parent = ((Deliverable) element).getParent();
            if (parent instanceof ElementRef) {
                return ((ElementRef) parent).isHidden();
            }
        }
        return false;
    }

    protected ProcessEntry openEditor(String title, Integer requiredLevel, ImportOptions options, ProgressMonitor monitor) {
        // When a level is required and the license level is below it, a NullProcessEntryA is
        // returned, and the finally block shows the upgrade prompt as the method leaves.
        if (requiredLevel != null) {
            int level = requiredLevel;
            if (License.level < level) {
                try {
                    return new NullProcessEntryA(this);
                } finally {
                    UpgradePrompt.show(level, this, new ProcessCloseListener(this));
                }
            }
        }
        // The choice is tracked before the edit lock check, so it is counted even when nothing is
        // opened.
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsIds.processMap), String.valueOf(AnalyticsIds.importProcess));
        if (this.isEditLocked()) return new NullProcessEntryB(this);
        Diagram processDiagram = ElementLookup.lookup(diagram, CreateMode.No);
        if (processDiagram != null) {
            Component component = this.getRootWindow();
            // A project that is not yet teamwork but can connect is connected first. The access
            // check and the teamwork test below then decide whether to go on, each returning its
            // own empty entry when they fail.
            if (!project.isTeamworkProject() && project.canConnect(true)) {
                ServerSupport.connect(project, component);
            }
            AccessResult access = TeamworkSupport.checkAccess(project);
            if (AccessResult.OK != access) {
                TeamworkSupport.showProblem(access, component);
                return new NullProcessEntryC(this);
            }
            if (!project.isTeamworkProject()) {
                return new NullProcessEntryD(this);
            }
            ImportWizard wizard = new ImportWizard(title, options);
            // The wizard's file is deleted in the finally block whether the import succeeds,
            // returns null or throws. The shape image is read from the file before that delete
            // runs.
            if (wizard.run(project)) {
                ImportResult result = wizard.getResult();
                if (result.isAccepted()) {
                    File file = result.getFile();
                    try {
                        ElementRef ref = ProcessImporter.importProcess(processDiagram, file, component, monitor);
                        if (ref != null) {
                            ImageInfo info = DiagramEditorPanel.readImageInfo(ref, file);
                            return new ImportedProcessEntry(this, ref, info);
                        }
                    } finally {
                        file.delete();
                    }
                }
            }
        }
        // Reached when no process diagram exists, when the wizard is cancelled or not accepted, or
        // when the import returns null.
        return new NullProcessEntryA(this);
    }

    protected NamedLabel openPanel(String actionId) {
        // The choice is tracked first. A locked diagram then yields an EmptyLabel; otherwise the
        // static createEditorFor runs with the root window as parent.
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsIds.processMap), String.valueOf(AnalyticsIds.addConnector));
        if (this.isEditLocked()) return new EmptyLabel();
        return DiagramEditorPanel.createEditorFor(this.getRootWindow(), this.project, actionId, new DiagramActionContext(this.diagram));
    }

    public static NamedLabel createEditorFor(Component parent, ModelRepository repository, String actionId, ActionContext context) {
        // Every path other than a chosen process connector yields an EmptyLabel: no diagram,
        // failed access, a non-teamwork repository, a different action id, or a cancelled choice.
        if (context.lookupDiagram(CreateMode.No) != null) {
            if (!repository.isTeamworkProject() && repository.canConnect(true)) {
                ServerSupport.connect(repository, parent);
            }
            AccessResult access = TeamworkSupport.checkAccess(repository);
            if (AccessResult.OK != access) {
                TeamworkSupport.showProblem(access, parent);
                return new EmptyLabel();
            }
            if (!repository.isTeamworkProject()) {
                return new EmptyLabel();
            }
            if ("com.vp.process_canvas.general.processconnector".equals(actionId)) {
                ElementRef ref = new ConfigureAction(context).choose();
                if (ref != null) {
                    return new ConnectorLabel(ref);
                }
            }
        }
        return new EmptyLabel();
    }

    protected ExportHandle openExport(char[] source, ImportOptions options, String title, String processId, ProgressMonitor monitor) {
        // Follows the same access steps as openEditor but re-imports into the existing process
        // found by processId. Every refusal is returned as null rather than as an entry object.
        // The source characters serve only as the analytics label.
        Analytics.INSTANCE.trackChoice(String.valueOf(source), String.valueOf(AnalyticsIds.exportProcess));
        if (this.isEditLocked()) return null;
        if (ElementLookup.lookup(diagram, CreateMode.No) != null) {
            Component component = this.getRootWindow();
            if (!project.isTeamworkProject() && project.canConnect(true)) {
                ServerSupport.connect(project, component);
            }
            AccessResult access = TeamworkSupport.checkAccess(project);
            if (AccessResult.OK != access) {
                TeamworkSupport.showProblem(access, component);
                return null;
            }
            if (!project.isTeamworkProject()) {
                return null;
            }
            ElementRef ref = this.findProcess(processId);
            if (ref != null) {
                ImportWizard wizard = new ImportWizard(title, options);
                if (wizard.run(project)) {
                    ImportResult result = wizard.getResult();
                    if (result.isAccepted()) {
                        File file = result.getFile();
                        try {
                            // The re-import and the image read both happen before the finally
                            // block deletes the file, and the delete runs even when either of them
                            // throws.
                            ProcessImporter.reimportProcess(ref, file, component, monitor);
                            ImageInfo info = DiagramEditorPanel.readImageInfo(ref, file);
                            return new ExportHandleImpl(this, info);
                        } finally {
                            file.delete();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads the image of the process's shape from the given archive.
     *
     * @param ref the process
     * @param file the archive
     * @return the name and the encoded image
     */
    private static ImageInfo readImageInfo(ElementRef ref, File file) {
        // Scans the archive once. The shape index entry yields the image key, and entries under
        // data/imageShapes/ are kept in memory by full name. After each matching entry the image
        // is looked up once the key is known, so the scan stops as soon as both the index and its
        // image have been read, in either order.
        String name = ref.getName();
        String encoded = null;
        boolean vector = false;
        String key = null;
        HashMap map = new HashMap<>();
        try {
            ZipInputStream stream = new ZipInputStream(new ArchiveFileStream(file));
            try {
                for (ZipEntry nextEntry = stream.getNextEntry(); nextEntry != null; nextEntry = stream.getNextEntry()) {
                    String entryName = nextEntry.getName();
                    int matched = 0;
                    if (ProjectArchive.shapeIndexEntry.equals(entryName)) {
                        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                        // Each matched entry is copied completely in 8 KB chunks; read returns -1
                        // at the end of the current entry.
                        byte[] bs = new byte[8192];
                        for (int read = stream.read(bs); read > -1; read = stream.read(bs))
                            stream1.write(bs, 0, read);
                        // The bytes become text using the platform default charset before
                        // ShapeIndex parses the image name.
                        key = ShapeIndex.parseImageName(new String(stream1.toByteArray()));
                        matched = 1;
                    } else if (entryName.startsWith("data/imageShapes/")) {
                        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                        byte[] bs = new byte[8192];
                        for (int read = stream.read(bs); read > -1; read = stream.read(bs))
                            stream1.write(bs, 0, read);
                        map.put(entryName, stream1.toByteArray());
                        matched = 1;
                    }
                    // For example, if the index names key k and data/imageShapes/k was stored
                    // earlier, the check after the index entry finds the image and stops the scan.
                    // If the image comes later, the check after that image's entry finds it.
                    if (matched != 0 && key != null) {
                        byte[] bs = (byte[]) map.get("data/imageShapes/" + key);
                        if (bs != null) {
                            ImageData data = decodeImage(bs);
                            encoded = data.getEncodedData();
                            vector = data.isVectorImage();
                            break;
                        }
                    }
                }
            } finally {
                stream.close();
            }
        } catch (IOException ioexception) {
            ErrorLogger.log(ioexception);
        }
        return new ImageInfoResult(name, encoded, vector);
    }

    private static ImageData captureIcon(Icon icon) {
        String encoded;
        boolean vector;
        if (icon != null) {
            // The icon is painted at its own size onto an SVG canvas, the SVG is written out and
            // Base64-encoded, and the result is marked as vector. A null icon gives null data and
            // false.
            SvgCanvas canvas = new SvgCanvas(icon.getIconWidth(), icon.getIconHeight(), false, false);
            icon.paintIcon(null, canvas.getGraphics(), 0, 0);
            SvgWriter writer = new SvgWriter(canvas);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            writer.write(bytearrayoutputstream);
            encoded = Base64Codec.encode(bytearrayoutputstream.toByteArray());
            vector = true;
        } else {
            encoded = null;
            vector = false;
        }
        return new SvgImageData(encoded, vector);
    }

    /**
     * Encodes the image data, scaling raster images down to at most
     * MAX_IMAGE_SIDE pixels per side.
     *
     * @param bs the image data
     * @return the encoded image
     */
    private static ImageData decodeImage(byte[] bs) {
        String encoded = null;
        boolean vector = false;
        try {
            // ImageIO.read returns null when no installed reader recognizes the bytes; that case
            // goes to the icon loader below.
            BufferedImage bufferedimage = ImageIO.read(new ByteArrayInputStream(bs));
            if (bufferedimage != null) {
                int width = bufferedimage.getWidth();
                int height = bufferedimage.getHeight();
                // Worked example: 2048 x 512 gives a scale of min(0.5, 2.0) = 0.5 and a 1024 x 256
                // copy. An 800 x 600 image is not scaled and keeps its original bytes.
                if (width > MAX_IMAGE_SIDE || height > MAX_IMAGE_SIDE) {
                    double scale = Math.min((double) MAX_IMAGE_SIDE / (double) width, (double) MAX_IMAGE_SIDE / (double) height);
                    int scaledWidth = (int) Math.round((double) width * scale);
                    int scaledHeight = (int) Math.round((double) height * scale);
                    BufferedImage bufferedimage1 = new BufferedImage(scaledWidth, scaledHeight, bufferedimage.getType());
                    bufferedimage1.getGraphics().drawImage(bufferedimage, 0, 0, scaledWidth, scaledHeight, null);
                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    String format = "PNG";
                    // The source bytes are probed again for their format, so the scaled copy is
                    // written in the same format. PNG is used when no reader matches.
                    Iterator iterator = ImageIO.getImageReaders(ImageIO.createImageInputStream(new ByteArrayInputStream(bs)));
                    if (iterator.hasNext()) {
                        format = ((ImageReader) iterator.next()).getFormatName();
                    }
                    ImageIO.write(bufferedimage1, format, bytearrayoutputstream);
                    // From here on bs holds the smaller re-encoded image, and that is what gets
                    // Base64-encoded.
                    bs = bytearrayoutputstream.toByteArray();
                }
                vector = false;
                encoded = Base64Codec.encode(bs);
            } else {
                // Data that ImageIO cannot read counts as vector only when the icon loader returns
                // an icon that is not an ImageIcon. Otherwise, and on any exception, the result
                // stays null and false.
                Icon icon = IconLoader.getInstance().load(new ByteArrayInputStream(bs));
                if (icon != null && !(icon instanceof ImageIcon)) {
                    vector = true;
                    encoded = Base64Codec.encode(bs);
                }
            }
        } catch (Exception exception) {
            // Unreadable image data leaves the result empty.
        }
        return new ImageDataResult(encoded, vector);
    }

    protected void syncCanvas(boolean force) {
        // Does nothing without a CanvasSync. Otherwise TaskRunner runs the sync task under the
        // task id and delay taken from Features.
        CanvasSync sync = CanvasSync.forDiagram((DiagramModel) diagram);
        if (sync != null) {
            CanvasModel canvas = sync.getCanvas();
            new TaskRunner().run(Features.canvasSyncTask, new CanvasSyncTask(this, force, canvas, sync), Features.canvasSyncDelay);
        }
    }

    protected void openElement(String id, String actionName) {
        DiagramEditorPanel.openElementById(this.getRootWindow(), id, actionName, new DiagramActionContext(this.diagram));
    }

    public static void openElementById(Component parent, String id, String actionName, ActionContext context) {
        ModelRepository repository = context.getProject();
        DiagramRenderer renderer = repository.getRenderer();
        // Only ElementRef ids lead to an action. The "Process Connector" action shows the
        // configure action; any other action opens an element editor when one can be created. All
        // other ids do nothing.
        DiagramElement element = repository.getElementIndex().findById(id);
        if (element instanceof ElementRef) {
            ElementRef ref = (ElementRef) element;
            if ("Process Connector".equals(actionName))
                new ConfigureAction(context, ref).show(parent);
            else {
                ElementEditor editor = ElementEditor.create(renderer, ref, true);
                if (editor != null) ProcessItems.open(editor, null, null, false, null, null);
            }
        }
    }

    public static int populateMenu(JPopupMenu menu, String id, String actionName, ActionContext context, int index) {
        // Returns the next menu insertion index. It is unchanged unless the id is an ElementRef
        // and the action is "Process Connector", in which case it is whatever
        // ConfigureAction.addMenuItems returns after adding its items at index.
        DiagramElement element = context.getProject().getElementIndex().findById(id);
        if (element instanceof ElementRef) {
            ElementRef ref = (ElementRef) element;
            if ("Process Connector".equals(actionName)) index =
                    new ConfigureAction(context, ref).addMenuItems(menu, index);
        }
        return index;
    }

    protected void renameProcessElement(String id, String name) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsIds.processMap), String.valueOf(AnalyticsIds.renameProcess));
        if (this.isEditLocked()) return;
        // Ids that are not ElementRefs are ignored. The rename runs in an undoable transaction
        // whose commit sits in finally, so the transaction is closed even if setName throws.
        DiagramElement element = project.getElementIndex().findById(id);
        if (element instanceof ElementRef) {
            ElementRef ref = (ElementRef) element;
            Transaction transaction = new Transaction();
            try {
                transaction.begin();
                transaction.setUndoable(true);
                ref.setName(name);
            } finally {
                transaction.commit();
            }
        }
    }

    protected void renameTaskElement(String id, String name) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsIds.processMap), String.valueOf(AnalyticsIds.renameTask));
        if (this.isEditLocked()) return;
        // Tasks and deliverables are each renamed in their own undoable transaction; any other
        // element type is ignored.
        DiagramElement element = project.getElementIndex().findById(id);
        if (element instanceof TaskElement) {
            TaskElement task = (TaskElement) element;
            Transaction transaction = new Transaction();
            try {
                transaction.begin();
                transaction.setUndoable(true);
                task.setName(name);
            } finally {
                transaction.commit();
            }
        } else if (element instanceof Deliverable) {
            Deliverable deliverable = (Deliverable) element;
            Transaction transaction = new Transaction();
            try {
                transaction.begin();
                transaction.setUndoable(true);
                deliverable.setName(name);
            } finally {
                transaction.commit();
            }
        }
    }

    protected void deleteProcessElement(String id) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsIds.processMap), String.valueOf(AnalyticsIds.deleteProcess));
        if (this.isEditLocked()) return;
        // Ids that are not ElementRefs do nothing. The process is deleted as a single undoable
        // transaction.
        DiagramElement element = project.getElementIndex().findById(id);
        if (element instanceof ElementRef) {
            ElementRef ref = (ElementRef) element;
            Transaction transaction = new Transaction();
            try {
                transaction.begin();
                transaction.setUndoable(true);
                ProcessItems.delete((DiagramElement) ref);
            } finally {
                transaction.commit();
            }
        }
    }

    /**
     * Deletes the process owning the given task, work item (the step of either) or deliverable.
     *
     * @param id the element id
     * @param confirmed whether the removal was confirmed
     */
    protected void removeElement(String id, boolean confirmed) {
        Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsIds.processMap), String.valueOf(AnalyticsIds.deleteTask));
        if (this.isEditLocked()) return;
        // Nothing changes unless the caller confirmed and the diagram is not edit-locked, although
        // the choice is tracked in both cases.
        if (confirmed) {
            DiagramElement element = project.getElementIndex().findById(id);
            if (element instanceof TaskElement || element instanceof WorkItem) {
                // A WorkItem is itself the StepReference, while a TaskElement supplies one. A null
                // at any step of the chain ends the method without a change.
                StepReference stepRef = element instanceof WorkItem ? (WorkItem) element : ((TaskElement) element).getStepReference();
                if (stepRef != null) {
                    Step step = stepRef.getStep();
                    if (step != null) {
                        ElementRef ref = step.getProcess();
                        if (ref != null) {
                            Transaction transaction = new Transaction();
                            try {
                                transaction.begin();
                                transaction.setUndoable(true);
                                ProcessItems.delete((DiagramElement) ref);
                            } finally {
                                transaction.commit();
                            }
                        }
                    }
                }
            } else if (element instanceof Deliverable) {
                Deliverable deliverable = (Deliverable) element;
                ElementContainer parent = deliverable.getParent();
                if (parent instanceof ElementRef) {
                    ElementRef ref = (ElementRef) parent;
                    Transaction transaction = new Transaction();
                    try {
                        transaction.begin();
                        transaction.setUndoable(true);
                        // All of this happens inside one transaction. If the deliverable is an
                        // entry of its process's deliverable list, its link, when present, is
                        // deleted first. The owning process is then deleted whether or not an
                        // entry matched.
                        DeliverableList list = ref.getDeliverableList(false);
                        if (list != null && !list.isMetaModelElementEmpty()) {
                            DeliverableEntry[] entries = list.getEntries();
                            for (DeliverableEntry entry : entries) {
                                if (entry.getDeliverable() == deliverable) {
                                    Link link = deliverable.getLink();
                                    if (link != null) ProcessItems.deleteLink(link);
                                    // Only the first matching entry is handled.
                                    break;
                                }
                            }
                        }
                        ProcessItems.delete((DiagramElement) ref);
                    } finally {
                        transaction.commit();
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        // Clears the view's selection and deliverables; without a view it does nothing.
        DiagramView view = this.getDiagramView();
        if (view != null) {
            view.setSelection(null, false);
            view.setDeliverables((Deliverable[]) null);
        }
    }

    public String formatText(String key, String value) {
        return Dialogs.format(key, value);
    }

    /**
     * Keeps the latest update and writes it at most once per refresh delay.
     */
    protected void scheduleUpdate(String elementId, String elementType, int position, MapReference reference) {
        CommandInfo previous = pendingUpdate;
        // The newest update replaces any pending one. If the throttle window has passed, it is
        // flushed now and the window moves to now plus refreshDelayMillis.
        pendingUpdate = new CommandInfo(this, elementId, elementType, position, reference);
        long now = System.currentTimeMillis();
        if (now >= lastUpdateTime) {
            this.flushPendingUpdate();
            lastUpdateTime = now + refreshDelayMillis;
        } else if (previous == null) {
            long wait = lastUpdateTime - now;
            new DelayedUpdateThread(this, wait).start();
        }
    }

    public boolean requestClose() {
        // The view is fetched with creation allowed and its page is cleared; the method answers
        // false in every case.
        BrowserFrame frame = this.getView(true);
        if (frame != null) {
            frame.clearPage();
        }
        return false;
    }

    public void closeWithMessage(String message) {
        // Only the first call takes effect. The message is stored before the update so that
        // showErrorPanel can read it.
        if (!closed) {
            closed = true;
            closeMessage = message;
            this.updateDisplay(false);
        }
    }

    public void markForRefresh() {
        // Same as reload, except that the plugin host is not refreshed.
        needsRefresh = true;
        this.updateDisplay(false);
    }

    public void onAttach() {
    }

    public BrowserFrame getView(boolean create) {
        BrowserFrame browserframe;
        // All view lookups and creations go through the ViewCache singleton under lock. With
        // create false the result can be null, and callers here check for that.
        synchronized (lock) {
            browserframe = ViewCache.getInstance().getOrCreateView(project, this.diagramKind, componentKey, this.isEmbedded(), create);
        }
        return browserframe;
    }

    public MapObserver getViewContent(boolean force) {
        // Returns the view's map handler only when a refresh is pending, forced or the view is
        // busy. The view's component must also be attached to this panel's layers, a requirement
        // that is waived while the view is busy. Otherwise the result is null.
        if (needsRefresh || force || this.isBusy()) {
            BrowserFrame browserframe = getView(false);
            if (browserframe != null) {
                Component component = browserframe.getComponent();
                if (component != null && (component.getParent() == layers || this.isBusy()))
                    return browserframe.getMapHandler();
            }
        }
        return null;
    }

    public boolean isBusy() {
        // Reports the cached view's own busy state, and false when there is no view. This is
        // separate from the busy field that startBusy sets.
        BrowserFrame browserframe = getView(false);
        if (browserframe != null) {
            return browserframe.isBusy();
        }
        return false;
    }

    public void onRefresh() {
        this.reload();
    }

    public void reload() {
        // needsRefresh is set first so that updateDisplay does not return early; the plugin host
        // is refreshed afterwards.
        needsRefresh = true;
        this.updateDisplay(false);
        this.canvasHost.refresh();
    }

    /**
     * Shows the browser view when it can be opened, otherwise a status message.
     * Runs on the event dispatch thread.
     *
     * @param force whether to re-check even when the view is already shown
     */
    protected void updateDisplay(boolean force) {
        // Each log line carries a tag and this panel's hash code, so the trace can follow the
        // steps of one panel.
        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0003] " + hashCode() + " | " + SwingUtilities.isEventDispatchThread() + " | " + this.isBusy());
        // Off the event thread the update is posted again through invokeLater, unless the view is
        // busy, in which case it runs on the calling thread.
        if (!SwingUtilities.isEventDispatchThread() && !this.isBusy()) {
            SwingUtilities.invokeLater(new UpdateRunnable(this, force));
            return;
        }
        try {
            // The counter is incremented even when the method then returns early. The one-time
            // teamwork activation below therefore fires only if the very first update gets that
            // far.
            updateCount++;
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0004] " + hashCode() + " | " + updateCount + " | " + closed);
            // A closed panel shows only the closed message with the thumbnail and marks the editor
            // as not ready; none of the later checks run.
            if (closed) {
                showErrorPanel(getView(false));
                stopBusy();
                revalidateLayout();
                ServiceLocator.getInstance().setEditorReady(false);
                return;
            }
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0005] " + hashCode() + " | " + needsRefresh + " | " + this.isBusy());
            if (!needsRefresh && !this.isBusy()) {
                return;
            }
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0006] " + hashCode() + " | " + updatesLocked + " | " + layoutLocked + " | " + released);
            // released is checked here, so an update posted before dispose does nothing once
            // dispose has run.
            if (updatesLocked || layoutLocked || released) {
                return;
            }
            DiagramRenderer renderer = diagram.getDiagramRenderer();
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0007] " + hashCode() + " | " + (renderer == null));
            if (renderer == null) {
                return;
            }
            ModelRepository repository = renderer.getProject();
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0008] " + hashCode() + " | " + (repository == null));
            if (repository == null) {
                return;
            }
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0009] " + hashCode() + " | " + connectable + " | " + (initThread != null));
            // Clearing initThread lets a later update, made while connectable is true, start a
            // fresh InitThread.
            if (!connectable) {
                initThread = null;
            }
            MapKind kind = MapKind.forDiagram(diagram);
            // Unlike the constructor, this lookup may create the view.
            BrowserFrame frame = getView(true);
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0010] " + hashCode() + " | " + updateCount);
            if (updateCount == 1) {
                ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0011] " + hashCode() + " | " + TeamworkSupport.getGlobalSetting() + " | " + TeamworkSupport.isActive(project));
                // The activation runs only when the global setting is exactly Boolean.TRUE and
                // teamwork is not yet active; a null or false setting skips it.
                if (TeamworkSupport.getGlobalSetting() == Boolean.TRUE && !TeamworkSupport.isActive(project)) {
                    TeamworkSupport.activate(project, this);
                }
            }
            String featureName;
            Integer requiredLevel;
            int edition;
            boolean requiresDiagram;
            // This chain picks four values: the feature name used in messages, the required
            // license level (null skips the level check), the edition named in the upgrade
            // message, and whether a process diagram must exist. Form, tabular and extension types
            // take theirs from Features or the extension, while process kinds use fixed values
            // that depend on License.edition.
            if (diagram instanceof ExportPageRenderable) {
                featureName = Messages.get("Form");
                requiredLevel = Features.formEdition;
                edition = Features.formEdition;
                requiresDiagram = false;
            } else if (diagram instanceof ExportStyled) {
                featureName = Messages.get("Tabular");
                requiredLevel = Features.tabularEdition;
                edition = Features.tabularEdition;
                requiresDiagram = false;
            } else if (ExtensionRegistry.getInstance().has(diagram.getTypeKey())) {
                ExtensionInfo extension = ExtensionRegistry.getInstance().get(diagram.getTypeKey());
                featureName = extension.getName();
                requiredLevel = extension.getEdition();
                edition = extension.getEdition();
                requiresDiagram = false;
            } else {
                ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0012] " + hashCode() + " | " + project.isTeamworkProject() + " | " + LicenseProvider.forModel(project).hasLicense(LicenseType.JIT, ProcessType.Scrum));
                // For a teamwork project without the JIT Scrum license, a license activation is
                // started. The JIT listener is removed and added again first, so exactly one
                // registration is in place while the activation runs.
                if (project.isTeamworkProject() && !LicenseProvider.forModel(project).hasLicense(LicenseType.JIT, ProcessType.Scrum)) {
                    LicenseProvider.forModel(project).removeListener(LicenseType.JIT, jitListener);
                    LicenseProvider.forModel(project).addListener(LicenseType.JIT, jitListener);
                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0013] " + hashCode());
                    new LicenseActivator(false).activate(LicenseType.JIT, project);
                }
                if (diagram instanceof JitDiagram) {
                    featureName = "Just-in-Time Process Map";
                    requiredLevel = License.edition == 'm' ? 99 : 7;
                    edition = License.edition == 'm' ? 99 : 14;
                    requiresDiagram = true;
                } else if (diagram instanceof ProcessMap) {
                    if (diagram instanceof CustomerJourneyMap) {
                        featureName = "Customer Journey Map";
                        requiredLevel = null;
                        edition = License.edition == 'm' ? 99 : 12;
                        requiresDiagram = false;
                    } else if (diagram instanceof PlainProcessMap) {
                        featureName = "Process Map";
                        requiredLevel = null;
                        edition = License.edition == 'm' ? 99 : 7;
                        requiresDiagram = false;
                    } else if (diagram instanceof CompetitorAnalysis) {
                        featureName = "Competitor Analysis";
                        requiredLevel = null;
                        edition = License.edition == 'm' ? 99 : 7;
                        requiresDiagram = false;
                    } else if (diagram instanceof RootCauseAnalysis) {
                        featureName = "Root Cause Analysis";
                        requiredLevel = null;
                        edition = License.edition == 'm' ? 99 : 7;
                        requiresDiagram = false;
                    } else {
                        featureName = "Process Map";
                        requiredLevel = null;
                        edition = License.edition == 'm' ? 99 : 7;
                        requiresDiagram = false;
                    }
                } else if (diagram instanceof CanvasDiagram) {
                    if (diagram instanceof ProcessCanvasDiagram) {
                        featureName = "Process Canvas";
                        requiredLevel = License.edition == 'm' ? 99 : 7;
                        edition = Features.processCanvasEdition;
                        requiresDiagram = false;
                    } else if (diagram instanceof ReengineeringDiagram) {
                        featureName = "Business Process Reengineering";
                        requiredLevel = License.edition == 'm' ? 99 : 7;
                        edition = Features.reengineeringEdition;
                        requiresDiagram = false;
                    } else if (diagram instanceof QualityControlCanvas) {
                        featureName = "Quality Control Canvas";
                        requiredLevel = License.edition == 'm' ? 99 : 7;
                        edition = Features.qualityCanvasEdition;
                        requiresDiagram = false;
                    } else {
                        featureName = "Process";
                        requiredLevel = License.edition == 'm' ? 99 : 7;
                        edition = Features.processCanvasEdition;
                        requiresDiagram = false;
                    }
                } else {
                    // Any other diagram type gets the same values as a JIT map, including the need
                    // for a process diagram.
                    featureName = "Just-in-Time Process Map";
                    requiredLevel = License.edition == 'm' ? 99 : 7;
                    edition = License.edition == 'm' ? 99 : 14;
                    requiresDiagram = true;
                }
            }
            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0014] " + hashCode() + " | " + (frame != null) + " | " + released);
            // Without a frame, or after dispose, the browser-missing message in the last else
            // branch is shown.
            if (frame != null && !released) {
                // Binds the frame to this panel; dispose unbinds it only if the frame still points
                // here.
                frame.setProcess(this);
                Component component = frame.getComponent();
                ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0015] " + hashCode() + " | " + (component != null));
                if (component != null) {
                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0016] " + hashCode() + " | " + (component.getParent() != layers) + " | " + force);
                    // The view is already attached and the update is not forced, so the view
                    // stays, the label is reset and the editor is marked ready.
                    if (component.getParent() == layers && !force) {
                        statusLabel.setText(workingMessage);
                        retryButton.setVisible(false);
                        ServiceLocator.getInstance().setEditorReady(true);
                    } else {
                        // The license gate applies when the process canvas is licensed or the
                        // diagram is not a process canvas, a level is required, and either the
                        // license level is too low or the process canvas is unlicensed. Kinds with
                        // a null level skip it. The two messages differ only in the "or above"
                        // wording, chosen by comparing edition with 3 or 14 depending on
                        // License.edition.
                        if ((Features.processCanvasLicensed || !(diagram instanceof ProcessCanvasDiagram)) && requiredLevel != null
                                && (License.level < requiredLevel.intValue() || !Features.processCanvasLicensed)) {
                            if ((License.edition == 'm' ? 3 : 14) != edition) {
                                statusLabel.setText(Messages.format("{0} is not available. In order to use it you need {1} or above.", new String[]{Messages.get(featureName), Messages.get(Editions.getName(edition))}));
                            } else {
                                statusLabel.setText(Messages.format("{0} is not available. In order to use it you need {1}.", new String[]{Messages.get(featureName), Messages.get(Editions.getName(edition))}));
                            }
                            retryButton.setVisible(false);
                            this.showWaitingPanel(frame);
                            stopBusy();
                            revalidateLayout();
                            ServiceLocator.getInstance().setEditorReady(false);
                            return;
                        }
                        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0017] " + hashCode() + " | " + TeamworkSupport.isActive(project) + " | " + TeamworkSupport.isOnTrunk(project) + " | " + TeamworkSupport.isBranchEditable(project));
                        // On an active teamwork project that is away from trunk, work can go on
                        // only if the branch is editable; otherwise the user is told to switch to
                        // trunk.
                        if (TeamworkSupport.isActive(project) && !TeamworkSupport.isOnTrunk(project) && !TeamworkSupport.isBranchEditable(project)) {
                            statusLabel.setText(Messages.format("To develop {0}, please switch to trunk.", new String[]{Messages.get(featureName)}));
                            retryButton.setVisible(false);
                            this.showWaitingPanel(frame);
                            stopBusy();
                            revalidateLayout();
                            ServiceLocator.getInstance().setEditorReady(false);
                            return;
                        }
                        Diagram processDiagram;
                        // Form, Tabular and WebDiagram kinds never look up a process diagram, so
                        // the missing-diagram stop below never applies to them.
                        if (MapKind.Form != kind && MapKind.Tabular != kind && MapKind.WebDiagram != kind) {
                            processDiagram = ElementLookup.lookup(diagram, CreateMode.No);
                        } else {
                            processDiagram = null;
                        }
                        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0018] " + hashCode() + " | " + requiresDiagram + " | " + (processDiagram != null));
                        if (MapKind.Form != kind && MapKind.Tabular != kind && MapKind.WebDiagram != kind && requiresDiagram && processDiagram == null) {
                            statusLabel.setText(ProcessMessages.getInstance().diagramMissing.format(new String[0]));
                            retryButton.setVisible(false);
                            this.showWaitingPanel(frame);
                            stopBusy();
                            revalidateLayout();
                            ServiceLocator.getInstance().setEditorReady(false);
                        } else {
                            // The reference is built from the diagram's map key and revision. It
                            // must be valid, and Form and Tabular maps must also be published,
                            // while the other kinds need only validity.
                            MapReference reference = new SimpleMapReference(diagram.getMapKey(), diagram.getRevision());
                            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0019] " + hashCode() + " | " + reference.isValid() + " | " + reference.isPublished());
                            if (reference.isValid() && (MapKind.Form != kind && MapKind.Tabular != kind || reference.isPublished())) {
                                boolean online;
                                if (MapKind.Form != kind && MapKind.Tabular != kind && MapKind.WebDiagram != kind) {
                                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0021] " + hashCode() + " | " + project.isTeamworkProject() + " | " + LicenseProvider.forModel(project).hasLicense(LicenseType.JIT, ProcessType.Scrum));
                                    // Process kinds count as online only for a teamwork project
                                    // that holds the JIT Scrum license; the other kinds only need
                                    // teamwork to be active.
                                    online = project.isTeamworkProject() && LicenseProvider.forModel(project).hasLicense(LicenseType.JIT, ProcessType.Scrum);
                                } else {
                                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0020] " + hashCode() + " | " + TeamworkSupport.isActive(project));
                                    online = TeamworkSupport.isActive(project);
                                }
                                if (online) {
                                    // When access is refused, the status text shows the access
                                    // result's own message and the update stops.
                                    AccessResult access = TeamworkSupport.checkAccess(project);
                                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0022] " + hashCode() + " | " + (AccessResult.OK != access));
                                    if (AccessResult.OK != access) {
                                        statusLabel.setText(access.getMessage());
                                        retryButton.setVisible(false);
                                        this.showWaitingPanel(frame);
                                        stopBusy();
                                        revalidateLayout();
                                        ServiceLocator.getInstance().setEditorReady(false);
                                        return;
                                    }
                                }
                                boolean opened;
                                if (online) {
                                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0023] " + hashCode() + " | " + wasOpened);
                                    // Once a view has been opened, later online updates reuse it
                                    // without calling openMapEditor again.
                                    if (wasOpened) {
                                        opened = true;
                                    } else {
                                        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0024] " + hashCode() + " | " + project.isViewerMode() + " | " + AccessPolicy.forKey(new ProcessKey(diagram.getTypeKey())).isAllowed() + " | " + this.canEdit() + " | " + this.isClientProcess());
                                        AuthInfo mode;
                                        // Viewer mode comes first. Otherwise the process-client
                                        // mode is used when the type's access policy disallows it
                                        // while canEdit holds, or when the diagram is a process
                                        // client, and every remaining case opens in default mode.
                                        if (project.isViewerMode()) {
                                            mode = AuthInfo.Viewer;
                                        } else if (!AccessPolicy.forKey(new ProcessKey(diagram.getTypeKey())).isAllowed() && this.canEdit() || this.isClientProcess()) {
                                            mode = AuthInfo.ProcessClient;
                                        } else {
                                            mode = AuthInfo.Default;
                                        }
                                        opened = frame.openMapEditor(project, reference, diagram.getId(), diagram.getTypeKey(), mode);
                                        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0025] " + hashCode() + " | " + opened);
                                        // A process diagram in a newer format than this client's
                                        // only raises an info notification; the open result stands
                                        // as returned.
                                        if (processDiagram != null && processDiagram.getFormatVersion() > ClientVersion.formatVersion) {
                                            String msg = Messages.format("\"{0}\" incompatible with your Visual Paradigm client. Visual Paradigm client need to update accordingly.", new String[]{processDiagram.getNickname()});
                                            NotificationCenter.getInstance().show(NotificationKind.INFO, null, msg, true);
                                        }
                                    }
                                } else {
                                    opened = false;
                                }
                                if (opened) {
                                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0026] " + hashCode());
                                    wasOpened = true;
                                    SwingUtilities.invokeLater(new ThreadSafeRunnable(this));
                                    statusLabel.setText(workingMessage);
                                    retryButton.setVisible(false);
                                    // On success the canvas replaces the message panel, the
                                    // onAttach hook runs, and startBusy activates the canvas when
                                    // canEdit or isClientProcess holds.
                                    this.showCanvas(frame);
                                    this.onAttach();
                                    this.startBusy();
                                    revalidateLayout();
                                    ServiceLocator.getInstance().setEditorReady(true);
                                } else {
                                    if (MapKind.Form != kind && MapKind.Tabular != kind && MapKind.WebDiagram != kind) {
                                        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0027] " + hashCode());
                                        // The retry button is bound to a teamwork retry for
                                        // process kinds and to a server retry for the others.
                                        TeamworkSupport.bindRetry(project, retryButton);
                                    } else {
                                        ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0028] " + hashCode());
                                        ServerSupport.bindRetry(project, retryButton);
                                    }
                                    ConnectionInfo connection = project.getConnection();
                                    // Without a connection, both state and error become -1. That
                                    // takes the state branch below: "Initializing..." for a
                                    // connectable process kind, or the failed-to-connect text with
                                    // the retry button otherwise.
                                    int state = connection != null ? connection.getState() : -1;
                                    int error = connection != null ? connection.getError() : -1;
                                    ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0029] " + hashCode() + " | " + state + " | " + error);
                                    // Errors 7, 9 and 10 show the subclass's getErrorText. For any
                                    // other error the state decides: 0 or 1 shows the connecting
                                    // text, and any other state either starts initialization or
                                    // offers the retry button.
                                    if (error != 7 && error != 9 && error != 10) {
                                        if (0 != state && 1 != state) {
                                            ErrorLogger.log(LogCategory.ProcessMapEditorComponent, "[0030] " + hashCode() + " | " + connectable);
                                            if (MapKind.Form != kind && MapKind.Tabular != kind && MapKind.WebDiagram != kind && connectable) {
                                                statusLabel.setText(Messages.get("Initializing..."));
                                                retryButton.setVisible(false);
                                                // A recorded initThread prevents a second thread
                                                // from starting until initThread is cleared.
                                                if (initThread == null) {
                                                    Thread thread = new InitThread(this);
                                                    initThread = thread;
                                                    thread.start();
                                                }
                                            } else {
                                                statusLabel.setText(Messages.get("Failed to connect to server. Please log in to the server and click "));
                                                retryButton.setVisible(true);
                                            }
                                        } else {
                                            statusLabel.setText(Messages.get("Connecting to server..."));
                                            retryButton.setVisible(false);
                                        }
                                    } else {
                                        statusLabel.setText(this.getErrorText());
                                        retryButton.setVisible(false);
                                    }
                                    this.showWaitingPanel(frame);
                                    stopBusy();
                                    revalidateLayout();
                                    ServiceLocator.getInstance().setEditorReady(false);
                                }
                            } else {
                                // The reference is invalid, or a Form or Tabular map is
                                // unpublished, so each kind shows its own not-published message.
                                if (MapKind.Form == kind) statusLabel.setText(FormMessages.getInstance().notPublished.format(new String[0]));
                                else if (MapKind.Tabular == kind) statusLabel.setText(TabularMessages.getInstance().notPublished.format(new String[0]));
                                else if (MapKind.WebDiagram == kind) statusLabel.setText(WebDiagramMessages.getInstance().notPublished.format(new String[0]));
                                else statusLabel.setText(ProcessMessages.getInstance().notPublished.format(new String[0]));
                                retryButton.setVisible(false);
                                this.showWaitingPanel(frame);
                                stopBusy();
                                revalidateLayout();
                                ServiceLocator.getInstance().setEditorReady(false);
                            }
                        }
                    }
                } else {
                    // The frame has no component, so each kind shows its own view-missing message.
                    if (MapKind.Form == kind) statusLabel.setText(FormMessages.getInstance().viewMissing.format(new String[0]));
                    else if (MapKind.Tabular == kind) statusLabel.setText(TabularMessages.getInstance().viewMissing.format(new String[0]));
                    else if (MapKind.WebDiagram == kind) statusLabel.setText(WebDiagramMessages.getInstance().viewMissing.format(new String[0]));
                    else statusLabel.setText(ProcessMessages.getInstance().viewMissing.format(new String[0]));
                    retryButton.setVisible(false);
                    this.showWaitingPanel(frame);
                    stopBusy();
                    revalidateLayout();
                    ServiceLocator.getInstance().setEditorReady(false);
                }
            } else {
                if (MapKind.Form == kind) statusLabel.setText(FormMessages.getInstance().browserMissing.format(new String[0]));
                else if (MapKind.Tabular == kind) statusLabel.setText(TabularMessages.getInstance().browserMissing.format(new String[0]));
                else if (MapKind.WebDiagram == kind) statusLabel.setText(WebDiagramMessages.getInstance().browserMissing.format(new String[0]));
                else statusLabel.setText(ProcessMessages.getInstance().browserMissing.format(new String[0]));
                retryButton.setVisible(false);
                this.showWaitingPanel(frame);
                stopBusy();
                revalidateLayout();
                ServiceLocator.getInstance().setEditorReady(false);
            }
        } finally {
            // Because it sits in finally, UpdateDoneRunnable is posted after every path through
            // the method, early returns included.
            SwingUtilities.invokeLater(new UpdateDoneRunnable(this));
        }
    }

    private void revalidateLayout() {
        this.revalidate();
    }

    /**
     * Replaces the browser view and the status messages with the closed
     * message and the last thumbnail.
     */
    private void showErrorPanel(BrowserFrame browserframe) {
        // The view and the message panel are removed each time, but the error panel itself is
        // built once, on the first call, and kept after that.
        if (browserframe != null) {
            Component component = browserframe.getComponent();
            if (component != null) {
                layers.remove(component);
            }
        }
        layers.remove(messagePanel);
        if (errorScroll.getParent() != layers) {
            JLabel label = new JLabel(closeMessage);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setOpaque(true);
            label.setBackground(Color.WHITE);
            label.setForeground(Color.RED);
            // Style 1 is Font.BOLD.
            label.setFont(label.getFont().deriveFont(1));
            JLabel label1 = new JLabel();
            label1.setHorizontalAlignment(SwingConstants.CENTER);
            label1.setOpaque(true);
            label1.setBackground(Color.WHITE);
            // The thumbnail comes from ThumbnailCache; when there is none, the lower label has no
            // icon.
            Image image = ThumbnailCache.getInstance().get(this.getDiagram());
            if (image != null) label1.setIcon(new ImageIcon(image));
            JPanel jpanel = new JPanel(new BorderLayout(0, 0));
            jpanel.add(label, BorderLayout.NORTH);
            jpanel.add(label1, BorderLayout.CENTER);
            errorScroll.setViewportView(jpanel);
            layers.add(errorScroll);
        }
    }

    private void showCanvas(BrowserFrame browserframe) {
        if (browserframe != null) {
            Component component = browserframe.getComponent();
            // The view is added only if it is not already a child of layers, and the message panel
            // is then removed; showWaitingPanel does the reverse.
            if (component != null && component.getParent() != layers) {
                layers.add(component);
            }
        }
        layers.remove(messagePanel);
    }

    private void showWaitingPanel(BrowserFrame browserframe) {
        if (messagePanel.getParent() != layers) layers.add(messagePanel);
        if (browserframe != null) {
            Component component = browserframe.getComponent();
            if (component != null) {
                layers.remove(component);
            }
        }
    }

    protected abstract boolean canEdit();

    protected boolean isClientProcess() {
        // Only DiagramModel diagrams can be process clients.
        if (diagram instanceof DiagramModel) return ((DiagramModel) diagram).isProcessClient();
        return false;
    }

    protected abstract String getErrorText();

    private void startBusy() {
        // busy stays false for a panel that can neither edit nor act as a process client, so the
        // canvas is deactivated even though the view opened.
        busy = canEdit() || isClientProcess();
        this.updateBusyState();
    }

    private void stopBusy() {
        busy = false;
        this.updateBusyState();
    }

    /**
     * Activates the canvas once the panel is showing, or deactivates it.
     */
    private void updateBusyState() {
        // A busy panel that is not yet showing waits for an ancestor event through
        // DeferredAncestorListener, and addNotify also runs this method again when the panel joins
        // a hierarchy.
        if (busy) {
            if (this.isShowing()) {
                this.revalidateLayout();
                this.setCanvasActive(true);
                // The preview is built later on the event thread, and only while diagramView is
                // still null.
                if (diagramView == null) SwingUtilities.invokeLater(new CreatePreviewRunnable(this));
            } else {
                this.addAncestorListener(new DeferredAncestorListener(this));
            }
        } else {
            this.setCanvasActive(false);
        }
    }

    public void resume() {
        // Clearing the flag makes non-forced updates return early until a refresh is requested
        // again. Any pending update is written, and the plugin host is paused.
        needsRefresh = false;
        this.flushPendingUpdate();
        this.canvasHost.pause();
    }

    protected abstract boolean isFeatureLocked();

    private void flushPendingUpdate() {
        // Takes and clears the pending update. It reaches the thumbnail cache only when
        // isFeatureLocked is true and is dropped otherwise.
        CommandInfo update = pendingUpdate;
        if (update != null) {
            pendingUpdate = null;
            if (this.isFeatureLocked()) this.cacheImage(update);
        }
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    protected final boolean isReleased() {
        return released;
    }

    /**
     * released is set first so an update arriving during disposal returns at once. After dispose,
     * canvasHost is null, so reload, resume and getCanvasComponent must not be called.
     */
    public void dispose() {
        released = true;
        BrowserFrame frame = this.getView(false);
        if (frame != null) {
            frame.setActive(false);
            EditableProcessView owner = frame.getProcess();
            // The frame is unbound only when it still belongs to this panel, so a frame bound to
            // another panel keeps its binding.
            if (owner != null && owner == this) {
                frame.setProcess(null);
            }
            Component component = frame.getComponent();
            // Detaching happens only when the view component is currently inside this panel's
            // layers; the cached view is then removed from ViewCache for this key.
            if (component != null && component.getParent() == layers) {
                frame.detach();
            }
            ViewCache.getInstance().removeView(project, componentKey, this.isEmbedded());
        }
        diagram.removeChangeListener(diagramListener);
        nameProvider.setDiagram(null);
        Settings.removeListener(settingsListener);
        // Each guarded listener field is nulled after removal, so a second dispose skips those
        // removals.
        if (projectListener != null) {
            project.removeProjectListener(projectListener);
            projectListener = null;
        }
        if (themeListener != null) {
            ThemeManager.getInstance().removeListener(themeListener);
            themeListener = null;
        }
        if (connectionListener != null) {
            project.getConnection().removeListener(connectionListener);
            connectionListener = null;
        }
        if (jitListener != null) {
            LicenseProvider.forModel(project).removeListener(LicenseType.JIT, jitListener);
            jitListener = null;
        }
        if (sideTabPanel != null) {
            sideTabPanel.dispose();
            sideTabPanel = null;
        }
        if (sideTabs != null) {
            for (SideTab tab : sideTabs) {
                tab.dispose();
            }
            sideTabs = null;
        }
        if (canvasHost != null) {
            canvasHost.dispose();
            canvasHost = null;
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Applies the busy state again once the panel has entered a component hierarchy, so the
        // canvas can be activated.
        this.updateBusyState();
    }

    protected abstract Icon getIcon();

    public PrintableView createExporter() {
        // Loads the thumbnail, rendering it when needed; the exporter's page size is set to the
        // image size when an image exists.
        Image image = this.loadImage();
        ExporterImpl exporter = new ExporterImpl(this, (DiagramModel) diagram, image);
        if (image != null) {
            ((PrintableBase) exporter).setPageSize(new Dimension(image.getWidth(null), image.getHeight(null)));
        }
        return exporter;
    }

    @Override
    public int getPadding() {
        return 0;
    }

    @Override
    public int getPaddingBottom() {
        return 0;
    }

    /**
     * Renders the cached image at the requested size. Format 2 produces a
     * vector image, format 7 also paints into the request's own sink.
     */
    @Override
    public Image renderImage(ExportRequest request, boolean flag) {
        // Works only from cachedImage, which loadImage fills. Without a cached image, nothing is
        // rendered and the method returns null.
        Image image = cachedImage;
        if (image != null) {
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            int targetWidth = request.width;
            int targetHeight = request.height;
            if (targetWidth != width || targetHeight != height) {
                // Format 7 shrinks proportionally and never enlarges: a 400 x 200 image for a 100
                // x 100 request scales by min(1, 0.25, 0.5) = 0.25 to 100 x 50. Other formats are
                // stretched to the exact target size.
                if (request.format == 7) {
                    double scale = Math.min(1.0, Math.min((double) targetWidth / (double) width, (double) targetHeight / (double) height));
                    int scaledWidth = (int) Math.round((double) width * scale);
                    int scaledHeight = (int) Math.round((double) height * scale);
                    // Type 1 is BufferedImage.TYPE_INT_RGB, so the resized copy has no alpha
                    // channel.
                    BufferedImage bufferedimage = new BufferedImage(scaledWidth, scaledHeight, 1);
                    ((Graphics2D) bufferedimage.getGraphics()).drawImage(image, 0, 0, scaledWidth, scaledHeight, null);
                    image = bufferedimage;
                    width = image.getWidth(null);
                    height = image.getHeight(null);
                } else {
                    BufferedImage bufferedimage = new BufferedImage(targetWidth, targetHeight, 1);
                    ((Graphics2D) bufferedimage.getGraphics()).drawImage(image, 0, 0, targetWidth, targetHeight, null);
                    image = bufferedimage;
                    width = image.getWidth(null);
                    height = image.getHeight(null);
                }
            }
            // The vector path prefers a fresh snapshot icon from the view, drawn on a white
            // background and scaled down to fit but never up. Without an icon it draws the raster
            // image. The watermark is painted last, inside the page.
            if (request.format == 2) {
                Icon icon = null;
                BrowserFrame frame = this.getView(false);
                if (frame != null) {
                    try {
                        // pushBusy and popBusy bracket the snapshot, and popBusy runs even
                        // when creating the icon throws.
                        frame.pushBusy();
                        icon = createSnapshotIcon();
                    } finally {
                        frame.popBusy();
                    }
                }
                SvgCanvas canvas = new SvgCanvas(width, height);
                Graphics2D graphics = canvas.getGraphics();
                request.beginPage(width, height, width, height, graphics);
                if (icon != null) {
                    graphics.setColor(Color.WHITE);
                    graphics.fillRect(0, 0, width, height);
                    double scale = Math.min(1.0, Math.min((double) width / (double) icon.getIconWidth(), (double) height / (double) icon.getIconHeight()));
                    try {
                        graphics.scale(scale, scale);
                        icon.paintIcon(null, graphics, 0, 0);
                    } finally {
                        // The inverse scale restores the transform before the watermark and
                        // endPage run.
                        graphics.scale(1.0 / scale, 1.0 / scale);
                    }
                    if (icon instanceof TitledIcon) {
                        String title = ((TitledIcon) icon).getTitle();
                        if (title != null && title.length() > 0) canvas.setTitle(title);
                    }
                } else {
                    graphics.drawImage(image, 0, 0, width, height, null);
                }
                Watermark.getInstance().paint(graphics, width, height);
                request.endPage(width, height, width, height, graphics);
                return canvas;
            }
            Icon icon = null;
            Graphics2D sinkGraphics = null;
            if (request.format == 7) {
                BrowserFrame frame = this.getView(false);
                if (frame != null) {
                    try {
                        frame.pushBusy();
                        icon = createSnapshotIcon();
                    } finally {
                        frame.popBusy();
                    }
                }
                GraphicsSink sink = request.getVectorSink();
                try {
                    // If the vector sink cannot supply graphics, the error is logged and shown to
                    // the user, and only the raster image is produced.
                    sinkGraphics = (Graphics2D) sink.createGraphics();
                } catch (Throwable throwable) {
                    ErrorLogger.log(throwable);
                    Dialogs.showMessage(SwingUtilities.getRoot(request.host), throwable.toString(), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
                }
            }
            BufferedImage bufferedimage1 = new BufferedImage(width, height, DiagramEditorPanel.pickImageType(request));
            Graphics2D imageGraphics = (Graphics2D) bufferedimage1.getGraphics();
            // The same drawing runs for the raster image and, with format 7, for the sink
            // graphics; a null entry is skipped.
            for (Graphics2D graphics : new Graphics2D[]{imageGraphics, sinkGraphics}) {
                if (graphics != null) {
                    request.beginPage(width, height, width, height, graphics);
                    if (icon != null) {
                        graphics.setColor(Color.WHITE);
                        graphics.fillRect(0, 0, width, height);
                        double scale = Math.min(1.0, Math.min((double) width / (double) icon.getIconWidth(), (double) height / (double) icon.getIconHeight()));
                        try {
                            graphics.scale(scale, scale);
                            icon.paintIcon(null, graphics, 0, 0);
                        } finally {
                            graphics.scale(1.0 / scale, 1.0 / scale);
                        }
                    } else {
                        // The raster is drawn at its own size here, because any resizing already
                        // happened above.
                        graphics.drawImage(image, 0, 0, null);
                    }
                    Watermark.getInstance().paint(graphics, width, height);
                    request.endPage(width, height, width, height, graphics);
                }
            }
            // The raster image is returned even when the sink was painted as well.
            return bufferedimage1;
        }
        return null;
    }

    /**
     * Format 3 keeps an alpha channel, every other format is plain RGB.
     */
    private static int pickImageType(ExportRequest request) {
        int type;
        // Type 2 is BufferedImage.TYPE_INT_ARGB.
        if (request.format == 3) type = 2;
        else type = 1;
        return type;
    }

    @Override
    public Color getBackgroundColor() {
        return null;
    }

    @Override
    public void paintOverlay(Graphics2D g, Container container) {
    }

    /**
     * Returns the thumbnail, rendering and caching it when it is not cached yet.
     */
    protected Image loadImage() {
        Image image;
        // A cache hit returns the cached thumbnail without rendering. On a miss the snapshot is
        // put into the cache even when it is null. A non-null snapshot is also stored, unless it
        // is a form with a form source, a table with a table source, or a dynamic renderable.
        if (ThumbnailCache.getInstance().contains(diagram)) {
            image = ThumbnailCache.getInstance().get(diagram);
        } else {
            image = renderSnapshot();
            ThumbnailCache.getInstance().put(diagram, image);
            if (image != null) {
                if ((!(diagram instanceof ExportPageRenderable) || ((ExportPageRenderable) diagram).getFormSource() == null)
                        && (!(diagram instanceof ExportStyled) || ((ExportStyled) diagram).getTableSource() == null)
                        && (!(diagram instanceof ExportRenderable) || !((ExportRenderable) diagram).isDynamic())) {
                    ThumbnailCache.getInstance().store(diagram, image);
                }
            } else {
                // When rendering gives nothing, the method uses whatever the cache now returns for
                // the diagram.
                image = ThumbnailCache.getInstance().get(diagram);
            }
        }
        // Set on every path; renderImage and getImageHeight read it.
        cachedImage = image;
        return image;
    }

    @Override
    public int getImageWidth() {
        // This call also refreshes cachedImage. getImageHeight reads only that field, so it
        // reports 0 until loadImage has run, for example through this method.
        Image image = this.loadImage();
        if (image != null) {
            return image.getWidth(null);
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        Image image = cachedImage;
        if (image != null) {
            return image.getHeight(null);
        }
        return 0;
    }

    private void cacheImage(CommandInfo update) {
        // Passes the update's fields, together with this panel's kind, to ThumbnailCache.update
        // for the project.
        ThumbnailCache.getInstance().update(project, this.diagramKind, update.elementId, update.elementType, update.position, update.reference);
    }

    private final Image renderSnapshot() {
        // The view is created if needed and kept busy through pushBusy and popBusy while the
        // subclass renders. Without a view, the subclass renders with no bracketing.
        BrowserFrame frame = getView(true);
        if (frame != null) {
            try {
                frame.pushBusy();
                return this.createSnapshotImage();
            } finally {
                frame.popBusy();
            }
        }
        return createSnapshotImage();
    }

    protected abstract Image createSnapshotImage();

    protected abstract Icon createSnapshotIcon();

    public Component createPreview() {
        Diagram processDiagram;
        // Process maps resolve their diagram with CreateMode.No, and everything else with
        // CreateMode.YesAsSubDiagram.
        if (diagram instanceof ProcessMap) processDiagram = ElementLookup.lookup(diagram, CreateMode.No);
        else processDiagram = ElementLookup.lookup(diagram, CreateMode.YesAsSubDiagram);
        DiagramViewImpl view = new DiagramViewImpl(this, diagram, processDiagram);
        // The view is stored before the PreviewAware hook runs, so the hook can reach it through
        // getDiagramView.
        diagramView = view;
        if (this instanceof PreviewAware) ((PreviewAware) this).onPreviewCreated();
        return view;
    }

    // Entry points for the panel's listener and task classes.

    static void revalidateLayoutOf(DiagramEditorPanel panel) {
        panel.revalidateLayout();
    }

    static void flushPendingUpdateOf(DiagramEditorPanel panel) {
        panel.flushPendingUpdate();
    }

    static void updateBusyStateOf(DiagramEditorPanel panel) {
        panel.updateBusyState();
    }

    static Image snapshotOf(DiagramEditorPanel panel) {
        return panel.renderSnapshot();
    }

    static ImageData imageDataOf(Icon icon) {
        return captureIcon(icon);
    }
}
