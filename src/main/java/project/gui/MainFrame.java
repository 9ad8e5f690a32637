/*
 * Builds the inspector window and wires its menus, revision tree, file list and find bar to one
 * ProjectModel. The model opens and closes files and calls back into refresh and addRecentFile.
 * The navigation tabs switch between the revision tree (index 0) and the file list (index 1), and
 * menu items and find select those indexes directly. Opened documents go into the tabs pane, which
 * the model fills and clears.
 */
package project.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The project-file inspector's window: revisions and stored files on the left, opened documents in
 * tabs on the right.
 */
public class MainFrame extends JFrame {
  public MainFrame() {
    super(TITLE);
    // ProjectModel only stores this frame here. It reads tabs and history later, after this
    // constructor has set them, and the tree and list receive the model in their own constructors.
    model = new ProjectModel(this);
    tabs = new JTabbedPane();
    history = new RevisionTree(model);
    files = new StoredFileList(model);
    // JTree does not register itself with the ToolTipManager. Without this line the tool tips that
    // the cell renderer sets on tree cells would never appear.
    ToolTipManager.sharedInstance().registerComponent(history);

    navigation = new JTabbedPane();
    navigation.addTab("Revisions", new JScrollPane(history));
    navigation.addTab("Files", new JScrollPane(files));

    findField = new JTextField(20);
    // Enter fires this action. Since find always starts from the tree root, pressing Enter again
    // selects the same first match.
    findField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        find(findField.getText());
      }
    });
    findField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if( e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
          toggle(false);
        }
      }
    });
    findBar = new JPanel(new BorderLayout(4, 0));
    findBar.add(new JLabel(" Find entry: "), BorderLayout.WEST);
    findBar.add(findField, BorderLayout.CENTER);
    findBar.setVisible(false);

    final JPanel left = new JPanel(new BorderLayout());
    left.add(navigation, BorderLayout.CENTER);
    left.add(findBar, BorderLayout.SOUTH);
    final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, tabs);
    // Gives the navigation side 280 of the frame's 900 pixels of width at start.
    split.setDividerLocation(280);
    getContentPane().add(split, BorderLayout.CENTER);

    setJMenuBar(createMenuBar());
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(900, 600);
    // Runs once at the end, so the tree, list and title show the state with no file open before
    // the window appears.
    refresh();
  }

  private JMenuBar createMenuBar() {
    final JMenuBar menuBar = new JMenuBar();

    // Kept in a field because addRecentFile inserts items into this menu after construction.
    fileMenu = new JMenu("File");
    final JMenuItem openItem = new JMenuItem("Open...");
    openItem.setAccelerator(KeyStroke.getKeyStroke("ctrl O"));
    openItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // With no file open, getFile is null and the chooser starts in its default directory.
        final JFileChooser chooser = new JFileChooser(model.getFile());
        if( chooser.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION ) {
          openFile(chooser.getSelectedFile());
        }
      }
    });
    fileMenu.add(openItem);
    fileMenu.addSeparator();
    final JMenuItem reloadItem = new JMenuItem("Reload");
    reloadItem.addActionListener(new ReloadListener(this));
    fileMenu.add(reloadItem);
    final JMenuItem exitItem = new JMenuItem("Exit");
    exitItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
        System.exit(0);
      }
    });
    fileMenu.add(exitItem);
    menuBar.add(fileMenu);

    final JMenu projectMenu = new JMenu("Project");
    final JMenuItem recordItem = new JMenuItem("Project Record");
    recordItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A fresh item is built on every click. show only reads its type and label for the project
        // record, so the "project" id goes unused there.
        model.show(new TreeItem(TreeItem.TYPE_PROJECT, "project", "Project Record", null));
      }
    });
    final JMenuItem filesItem = new JMenuItem("Stored Files");
    filesItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        navigation.setSelectedIndex(1);
      }
    });
    final JMenuItem historyItem = new JMenuItem("History");
    historyItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        navigation.setSelectedIndex(0);
      }
    });
    final JMenuItem closeItem = new JMenuItem("Close Project");
    closeItem.addActionListener(new ModelActionListener(this));
    projectMenu.add(recordItem);
    projectMenu.add(filesItem);
    projectMenu.add(historyItem);
    projectMenu.add(closeItem);
    projectMenu.addMenuListener(new ModelMenuListener(this, recordItem, filesItem, historyItem, closeItem));
    menuBar.add(projectMenu);

    final JMenu toolsMenu = new JMenu("Tools");
    final JMenuItem revisionItem = new JMenuItem("Teamwork Revision");
    revisionItem.addActionListener(new RevisionInfoListener(this));
    toolsMenu.add(revisionItem);
    final JMenuItem fixItem = new JMenuItem("Fix Teamwork Information");
    fixItem.addActionListener(new FixTeamworkListener(this));
    toolsMenu.add(fixItem);
    final JMenuItem sampleItem = new JMenuItem("Prepare Sample Project");
    sampleItem.addActionListener(new PrepareSampleListener(this));
    toolsMenu.add(sampleItem);
    toolsMenu.addMenuListener(new MenuEnableListener(this, toolsMenu));
    menuBar.add(toolsMenu);

    final JMenu windowMenu = new JMenu("Window");
    windowMenu.add(createItem(new NextTabAction(this), "Next Tab", "ctrl PAGE_DOWN"));
    windowMenu.add(createItem(new PreviousTabAction(this), "Previous Tab", "ctrl PAGE_UP"));
    windowMenu.add(createItem(new CloseTabAction(this), "Close Tab", "ctrl W"));
    windowMenu.add(createItem(new FrameAction(this), "Refresh", "F5"));
    final JMenuItem findItem = new JMenuItem("Find Entry...");
    findItem.setAccelerator(KeyStroke.getKeyStroke("ctrl F"));
    findItem.addActionListener(new ToggleListener(this));
    windowMenu.add(findItem);
    menuBar.add(windowMenu);
    return menuBar;
  }

  /**
   * The text is set after construction, so it replaces any name the action supplies. The key is
   * parsed by KeyStroke.getKeyStroke, for example "ctrl PAGE_DOWN"; a string it can't parse gives
   * a null accelerator.
   */
  private static JMenuItem createItem(javax.swing.Action action, String text, String key) {
    final JMenuItem item = new JMenuItem(action);
    item.setText(text);
    item.setAccelerator(KeyStroke.getKeyStroke(key));
    return item;
  }

  /**
   * Opens the file and adds it to the file menu.
   */
  public void openFile(File file) {
    // Passing true makes the model add the file to the recent list, but only after the open
    // succeeds.
    model.open(file, true);
  }

  /**
   * Adds a menu item that opens the file, once per file, above the Reload item.
   */
  void addRecentFile(File file) {
    // Both sides are made absolute before comparing, so "a.prj" opened from the working directory
    // and its absolute path count as one entry.
    if( recentFiles.contains(file.getAbsoluteFile()) ) {
      return;
    }
    recentFiles.add(file.getAbsoluteFile());
    final JMenuItem item = new JMenuItem(file.getName());
    item.setToolTipText(file.getAbsolutePath());
    item.addActionListener(new OpenFileListener(this, file));
    // The index is the count after adding. The first recent file goes to index 1, right after
    // Open..., and the second to 2, so recent files stay in opening order above the separator and
    // Reload.
    fileMenu.insert(item, recentFiles.size());
  }

  /**
   * Rebuilds the revision tree and the stored-file list from the open file.
   */
  public void refresh() {
    history.rebuild();
    files.reload();
    // The model clears file when closing and on a failed open, so both cases show the bare title.
    setTitle(model.getFile() == null ? TITLE : TITLE + " - " + model.getFile().getAbsolutePath());
  }

  public void closeCurrentTab() {
    if( tabs.getSelectedIndex() >= 0 ) {
      tabs.removeTabAt(tabs.getSelectedIndex());
    }
  }

  public void nextTab() {
    if( tabs.getTabCount() > 0 ) {
      tabs.setSelectedIndex((tabs.getSelectedIndex() + 1) % tabs.getTabCount());
    }
  }

  public void previousTab() {
    if( tabs.getTabCount() > 0 ) {
      // Adding the tab count before the modulo keeps the index non-negative. With 3 tabs, going
      // back from 0 gives (0 - 1 + 3) % 3 = 2, whereas (-1) % 3 is -1 in Java.
      tabs.setSelectedIndex((tabs.getSelectedIndex() - 1 + tabs.getTabCount()) % tabs.getTabCount());
    }
  }

  /**
   * Shows (and focuses) or hides the find bar under the revision tree.
   */
  public void toggle(boolean show) {
    findBar.setVisible(show);
    // validate lays out the left panel again, so showing or hiding the bar changes the navigation
    // tabs' space at once.
    findBar.getParent().validate();
    if( show ) {
      new Thread(new FocusTextFieldTask(this, findField)).start();
    }
  }

  /**
   * Selects the first revision or entry whose id or label contains the text, ignoring case.
   */
  void find(String text) {
    // Both sides are lower-cased, so "rev" matches the label "Revision 3". An empty text matches
    // the first data node reached.
    final String wanted = text.toLowerCase();
    // Preorder tests a revision before its own entries and earlier siblings before later ones, so
    // the first hit in that order wins.
    final Enumeration<TreeNode> nodes = ((LabelNode)history.getModel().getRoot()).preorderEnumeration();
    while( nodes.hasMoreElements() ) {
      final TreeNode node = nodes.nextElement();
      if( node instanceof DataTreeNode ) {
        final TreeItem item = ((DataTreeNode)node).getData();
        if( item.id.toLowerCase().contains(wanted) || item.label.toLowerCase().contains(wanted) ) {
          final TreePath path = new TreePath(((DataTreeNode)node).getPath());
          // Switches to the Revisions tab first so the selected node can be seen, then stops at
          // this first match.
          navigation.setSelectedIndex(0);
          history.setSelectionPath(path);
          history.scrollPathToVisible(path);
          return;
        }
      }
    }
  }

  public static void main(final String[] args) {
    // Builds and shows the frame on the event dispatch thread, as Swing requires. The first
    // argument, if given, is opened and added to the recent list.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        final MainFrame frame = new MainFrame();
        frame.setVisible(true);
        if( args.length > 0 ) {
          frame.openFile(new File(args[0]));
        }
      }
    });
  }

  //----- Data -----
  static final String TITLE = "Project Inspector";
  final ProjectModel model;
  final JTabbedPane tabs;
  final RevisionTree history;
  final StoredFileList files;
  private final JTabbedPane navigation;
  private final JPanel findBar;
  private final JTextField findField;
  private JMenu fileMenu;
  /**
   * Holds the absolute files already in the File menu, in the order added. It serves both the
   * duplicate check and the insert index.
   */
  private final ArrayList<File> recentFiles = new ArrayList<File>();
}
