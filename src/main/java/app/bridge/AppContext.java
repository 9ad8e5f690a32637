package app.bridge;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.ModelManager;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.model.ModelRepository;
import app.services.ServiceLocator;
import app.support.ErrorLogger;

/**
 * The modelling application: its main window, the project context of that window, and the current
 * project. {@link #main} starts it with the project file named on the command line, or with a new
 * empty project.
 */
public class AppContext implements app.tree.TreePane.Actions {
    private final MainFrame mainFrame;
    private final ProjectContext projectContext;
    private ModelRepository currentProject;

    public AppContext() {
        this.mainFrame = new MainFrame();
        this.projectContext = new ProjectContext(this.mainFrame, this);
        this.mainFrame.addMenuItem("File", "New Project", KeyEvent.VK_N, e -> this.newProject());
        this.mainFrame.addMenuItem("File", "Open Project...", KeyEvent.VK_O, e -> this.chooseProject());
        this.mainFrame.addMenuItem("File", "Save Project", KeyEvent.VK_S, e -> this.saveProject());
        this.mainFrame.addMenuItem("File", "Save Project As...", 0, e -> this.saveProject(true));
        this.mainFrame.addMenuItem("File", "Exit", 0, e -> this.mainFrame.dispose());
        this.mainFrame.addMenuItem("Edit", "Undo", KeyEvent.VK_Z, e -> this.currentProject.undo());
        this.mainFrame.addMenuItem("Edit", "Redo", KeyEvent.VK_Y, e -> this.currentProject.redo());
        this.mainFrame.addMenuItem("Model", "New Diagram...", 0, e -> this.createElement(null, true));
        this.mainFrame.addMenuItem("Model", "New Element...", 0,
                e -> this.createElement(this.projectContext.getTreePane().getSelectedElement(), false));
        this.mainFrame.addMenuItem("View", "Navigator", 0, e -> this.projectContext.openNavigator());
        this.mainFrame.addMenuItem("View", "Inspector", 0, e -> this.projectContext.openInspector());
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            AppContext context = new AppContext();
            ServiceLocator.getInstance().setApplication(context);
            if (args.length > 0) {
                context.openProject(args[0], false, false, null);
            }
            if (!context.hasProject()) {
                context.newProject();
            }
            context.getMainFrame().setVisible(true);
        });
    }

    public MainFrame getMainFrame() {
        return this.mainFrame;
    }

    public ProjectContext getProjectContext() {
        return this.projectContext;
    }

    public ModelRepository getCurrentProject() {
        return this.currentProject;
    }

    public ModelRepository getModelRepository() {
        return this.currentProject;
    }

    public boolean hasProject() {
        return this.currentProject != null;
    }

    /** Makes a new empty project the current one. */
    public void newProject() {
        this.setProject(new ModelRepository());
    }

    /**
     * Opens the project file at path and makes it the current project. When it cannot be read the
     * error is shown over parent (or the main window when showError is set) and the current
     * project stays.
     */
    public boolean openProject(String path, boolean showError, boolean replace, Component parent) {
        try {
            this.setProject(ModelRepository.open(new File(path)));
            return true;
        } catch (Exception e) {
            ErrorLogger.log("Cannot open " + path, e);
            if (showError || parent != null || this.mainFrame.isVisible()) {
                JOptionPane.showMessageDialog(parent != null ? parent : this.mainFrame,
                        "Cannot open " + path + ": " + e.getMessage(), "Open Project", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
    }

    private void setProject(ModelRepository repository) {
        this.currentProject = repository;
        repository.addChangeListener(this::refresh);
        this.projectContext.setProject(repository);
        this.refresh();
    }

    /** Shows the model after a change: the tree, the open diagrams and the window title. */
    private void refresh() {
        ModelRepository repository = this.currentProject;
        this.projectContext.getTreePane().refresh();
        this.projectContext.getDiagramPane().refresh(d -> repository.findById(d.getId()) == d);
        File file = repository.getFile();
        this.mainFrame.setTitle((file == null ? "untitled" : file.getName()) + " - Program");
    }

    private void chooseProject() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this.mainFrame) == JFileChooser.APPROVE_OPTION) {
            this.openProject(chooser.getSelectedFile().getPath(), true, true, this.mainFrame);
        }
    }

    /** Saves the current project to its file; a project without one asks for a name. */
    public boolean saveProject() {
        return this.saveProject(false);
    }

    /** Saves the current project; under a name the user chooses when asked or when it has none. */
    private boolean saveProject(boolean askName) {
        File file = this.currentProject.getFile();
        if (askName || file == null) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this.mainFrame) != JFileChooser.APPROVE_OPTION) {
                return false;
            }
            file = chooser.getSelectedFile();
        }
        try {
            this.currentProject.saveAs(file);
            this.refresh();
            return true;
        } catch (Exception e) {
            ErrorLogger.log("Cannot save " + file, e);
            JOptionPane.showMessageDialog(this.mainFrame, "Cannot save " + file + ": " + e.getMessage(),
                    "Save Project", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Asks a model type and creates an element of it: a diagram at the top of the model, or a
     * child of the given element (at the top when there is none).
     */
    void createElement(DiagramElement parent, boolean diagram) {
        String[] types = diagram ? ModelManager.instance.getAllDiagramTypes() : ModelManager.instance.getAllModelTypes();
        Object type = JOptionPane.showInputDialog(this.mainFrame, diagram ? "Diagram type:" : "Model type:",
                diagram ? "New Diagram" : "New Element", JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
        if (type == null) {
            return;
        }
        EditSession session = this.currentProject.getEditSession();
        session.begin();
        DiagramElement element;
        try {
            element = parent == null
                    ? this.currentProject.createElement(type.toString())
                    : parent.createChild(type.toString());
            if (element.getName() == null) {
                element.setName(type.toString());
            }
        } finally {
            session.commit();
        }
        if (diagram) {
            this.open(element);
        }
    }

    /** Opens a diagram in a tab of the diagram pane; other elements are shown in the inspector. */
    @Override
    public void open(DiagramElement element) {
        if (ModelRepository.isDiagram(element)) {
            this.projectContext.getDiagramPane().openDiagram(element);
        } else {
            this.projectContext.openInspector();
        }
    }

    @Override
    public void showMenu(DiagramElement element, Component invoker, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        if (element != null && ModelRepository.isDiagram(element)) {
            menu.add(new JMenuItem("Open Diagram")).addActionListener(e -> this.open(element));
        }
        menu.add(new JMenuItem("New Element...")).addActionListener(e -> this.createElement(element, false));
        menu.add(new JMenuItem("New Diagram...")).addActionListener(e -> this.createElement(null, true));
        menu.show(invoker, x, y);
    }
}
