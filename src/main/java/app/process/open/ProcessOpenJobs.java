package app.process.open;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.bridge.AppContext;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ProcessArtifact;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.progress.ProgressRunner;

/**
 * The Process menu's jobs of this area: update a process of the current project, and list the
 * project's process artifacts.
 */
public final class ProcessOpenJobs {
	private ProcessOpenJobs() {
	}

	/**
	 * Updates the selected process diagram of the saved current project under a progress dialog,
	 * with the update label the user gives.
	 */
	public static void updateProcess(Component parent, AppContext context, DiagramElement selected) {
		ModelRepository project = context.getCurrentProject();
		if (!(selected instanceof Diagram) || project.getFile() == null) {
			JOptionPane.showMessageDialog(parent, Messages.get("Select a process diagram of a saved project."), Messages.get("Update Process"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String label = JOptionPane.showInputDialog(parent, Messages.get("Update label:"), Messages.get("Update Process"), JOptionPane.QUESTION_MESSAGE);
		if (label == null) {
			return;
		}
		ProgressRunner.showProgress(parent, new ScheduledUpdateProcessTask(project, project.getFile(), selected.getId(), project.getFile(),
				selected.getId(), context, null, true, label, null));
	}

	/** Shows the process artifacts of the project in the process artifact table. */
	public static void showArtifacts(Component parent, ModelRepository project) {
		ProcessArtifactTable table = new ProcessArtifactTable();
		for (DiagramElement element : project.getAllElements()) {
			if (element instanceof ProcessArtifact) {
				table.addItem((ProcessArtifact) element);
			}
		}
		JOptionPane.showMessageDialog(parent, new JScrollPane(table), Messages.get("Process Artifacts"), JOptionPane.PLAIN_MESSAGE);
	}
}
