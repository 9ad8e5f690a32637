/*
 * Builds a form with two combo boxes. The first lists a <New Project> entry followed by the server
 * projects fetched from ProcessMapServer. The second lists a <New Process> entry followed by the
 * current project's diagrams whose processMapId matches the template's map. The user objects of
 * the chosen items become the selection's project and process.
 */
package app.processmap;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import app.architecture.ExportFileCreator;
import app.architecture.SelectedProcess;
import app.combo.ProcessComboItem;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.server.ProcessMapServer;

/**
 * Asks where the process of a template goes: to which server project (or a new one), as a new
 * process or linked to an existing process of the template in the project.
 */
public final class ProcessTemplateDialog
{
    private ProcessTemplateDialog()
    {
    }

    public static ProcessTemplateSelection show(Component parent, ModelRepository project, ExportFileCreator processTemplate)
    {
        JComboBox projects = new JComboBox();
        projects.addItem(new ProcessComboItem(Messages.get("<New Project>")));
        VpProcessProjectDTO[] serverProjects = ProcessMapServer.getProjects();
        // A null answer from the server leaves only the new-project entry.
        if (serverProjects != null) {
            for (VpProcessProjectDTO serverProject : serverProjects)
                projects.addItem(new ProcessComboItem(serverProject.getProjectName(), null, serverProject));
        }
        JComboBox processes = new JComboBox();
        processes.addItem(new ProcessComboItem(Messages.get("<New Process>")));
        String mapId = processTemplate.getProcessMapInfo() == null ? null : processTemplate.getProcessMapInfo().getId();
        for (DiagramElement element : project.getAllElements()) {
            // When the template has no process map info, mapId stays null and no existing process
            // is offered.
            if (element instanceof Diagram && mapId != null && mapId.equals(element.getModelPropertyAsString("processMapId")))
                processes.addItem(new ProcessComboItem(element.getName(), null, new SelectedProcess(element.getId())));
        }
        JPanel form = new JPanel(new GridLayout(0, 1, 0, 4));
        form.add(new JLabel(Messages.get("Project: ")));
        form.add(projects);
        form.add(new JLabel(Messages.get("Process: ")));
        form.add(processes);
        int answer = JOptionPane.showConfirmDialog(parent, form, processTemplate.getProcessMapInfo().getName(), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        // Any answer but OK, including closing the dialog, yields status 2 with no project or
        // process.
        if (answer != JOptionPane.OK_OPTION)
            return new ProcessTemplateSelection(2, null, null);
        // Status 0, with the user objects of the selected items cast to the types
        // ProcessTemplateSelection expects.
        return new ProcessTemplateSelection(0, (VpProcessProjectDTO) ((ProcessComboItem) projects.getSelectedItem()).getUserObject(),
                (SelectedProcess) ((ProcessComboItem) processes.getSelectedItem()).getUserObject());
    }
}
