/*
 * Every entry point builds a ProcessSelectionDialog around an action, treats a showDialog answer
 * of 0 as OK and, on OK, copies the selected process, and the project if any, onto an element.
 * choose and connect create a new connector element in the context's project, show rewrites the
 * connector given at construction, and chooseTemplate records a ProcessEntry child instead.
 * openModel and connect build throwaway contexts around the project they are given, so callers
 * need no ActionContext of their own.
 */
package app.diagram.editor;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import app.architecture.ProcessMapInfo;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ProcessElement;
import app.datatable.ProcessEntry;
import app.i18n.Messages;
import app.model.ModelRepository;

/**
 * The process connector action: lets the user choose a process (and the server project it goes
 * to) in the process selection dialog, and records the choice on a connector element of the
 * diagram: "processId", "processName" and "projectId" (none for a new project).
 */
public class ConfigureAction {
    /** The model type of the connector elements it creates. */
    public static final String CONNECTOR_TYPE = "ProcessConnector";

    /**
     * Null only in the action that chooseTemplate builds for its dialog.
     */
    private final ActionContext context;
    /**
     * The connector that show writes to; null for actions that create connectors.
     */
    private final ElementRef ref;

    /** An action that creates a new connector in the context's diagram. */
    public ConfigureAction(ActionContext context) {
        this(context, null);
    }

    /** An action that configures the connector ref. */
    public ConfigureAction(ActionContext context, ElementRef ref) {
        this.context = context;
        this.ref = ref;
    }

    /** Where the action runs. */
    public ActionContext getContext() {
        return this.context;
    }

    /** Shows the panel that opens one of the project's business models, over the parent. */
    public void showOpenPanel(Component parent) {
        javax.swing.JDialog dialog = new javax.swing.JDialog(javax.swing.SwingUtilities.getWindowAncestor(parent),
                Messages.get("Open Model"), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setContentPane(new OpenProcessPanel(this));
        dialog.setSize(360, 300);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * Shows the process selection dialog; on OK creates the connector for the chosen process and
     * answers it, else null.
     */
    public ElementRef choose() {
        ProcessSelectionDialog dialog = new ProcessSelectionDialog(this);
        // The active window, possibly none, parents the dialog; any answer other than 0 counts as
        // cancel.
        if (dialog.showDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) != 0)
            return null;
        ModelRepository project = this.context.getProject();
        ElementRef connector = (ElementRef) project.createElement(CONNECTOR_TYPE);
        DiagramElement diagram = this.context.getDiagram();
        // Without a diagram, the connector is created but not added under any element.
        if (diagram != null)
            diagram.addChild(connector);
        // Written after the connector is placed, so it is returned with its name and properties
        // already set.
        apply(connector, dialog);
        return connector;
    }

    /** Shows the process selection dialog for the connector; on OK records the new choice on it. */
    public void show(Component parent) {
        ProcessSelectionDialog dialog = new ProcessSelectionDialog(this);
        if (dialog.showDialog(parent) == 0)
            apply(this.ref, dialog);
    }

    /**
     * Shows the process selection dialog; on OK the process element takes the chosen process as
     * its process template ("processEntry") and true is answered.
     */
    public static boolean chooseTemplate(Component parent, ProcessElement element) {
        ProcessSelectionDialog dialog = new ProcessSelectionDialog(new ConfigureAction(null));
        if (dialog.showDialog(parent) != 0)
            return false;
        // Only the process id is recorded on the template, as "processMapId"; the dialog's project
        // choice is not used.
        ProcessEntry entry = (ProcessEntry) element.createChild("ProcessEntry");
        entry.setModelPropertyAsString("processMapId", dialog.getSelectedProcess().getId());
        // The entry is created as a child of the element and is then also linked through
        // "processEntry".
        element.setModelPropertyAsMetaModelElement("processEntry", entry);
        return true;
    }

    /** Adds the connector's items to the menu from index on; answers the index after them. */
    public int addMenuItems(JPopupMenu menu, int index) {
        JMenuItem item = new JMenuItem(Messages.get("Select Process..."));
        // The invoker is read when the item is clicked, so the dialog opens over whatever
        // component showed the menu.
        item.addActionListener(e -> show(menu.getInvoker()));
        menu.insert(item, index);
        // For example, called with 3, the item goes to position 3 and 4 is answered, so the next
        // caller inserts after it.
        return index + 1;
    }

    private static void apply(ElementRef connector, ProcessSelectionDialog dialog) {
        ProcessMapInfo process = dialog.getSelectedProcess();
        VpProcessProjectDTO project = dialog.getSelectedProject();
        // The connector's name follows the process name, matching the stored "processName".
        connector.setName(process.getName());
        connector.setModelPropertyAsString("processId", process.getId());
        connector.setModelPropertyAsString("processName", process.getName());
        // With no project selected, null is written, so the property is set either way.
        connector.setModelPropertyAsString("projectId", project == null ? null : project.getProjectId());
    }

    /** The menu's entry: shows the panel that opens one of the project's business models. */
    public static void openModel(Component parent, final ModelRepository project) {
        // The context has no diagram, so the panel acts on the project alone.
        new ConfigureAction(new ActionContext() {
            public ModelRepository getProject() {
                return project;
            }

            public DiagramElement getDiagram() {
                return null;
            }
        }).showOpenPanel(parent);
    }

    /**
     * The menu's entry: creates a process connector under the diagram (or at the top of the project)
     * for the process the user chooses; null when cancelled.
     */
    public static ElementRef connect(Component parent, final ModelRepository project, final DiagramElement diagram) {
        // The diagram may be null, in which case choose leaves the connector without a parent.
        return new ConfigureAction(new ActionContext() {
            public ModelRepository getProject() {
                return project;
            }

            public DiagramElement getDiagram() {
                return diagram;
            }
        }).choose();
    }
}
