/*
 * Entry points that first check the current selection. When the selection does not fit, they show
 * an information message and return early. Otherwise they hand the work to a task that runs under
 * ProgressRunner's modal dialog. Opening returns the task's result once the dialog has closed,
 * updating asks for a label first, and listing scans every project element for artifacts.
 */
package app.process.open;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.bridge.AppContext;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.architecture.ProcessOptions;
import app.datatable.ProcessArtifact;
import app.datatable.ProcessElement;
import app.diagram.editor.ConfigureAction;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.progress.ProgressRunner;

/**
 * The Process menu's jobs of this area: open a process element's process, update a process of the
 * current project, and list the project's process artifacts.
 */
public final class ProcessOpenJobs {
	private ProcessOpenJobs() {
	}

	/**
	 * Opens the process of the selected process element under a progress dialog: links it to its
	 * process (creating or choosing one the first time) and updates that process. An element
	 * without its process and its process template first takes the template the user chooses.
	 */
	public static OpenProcessResult openProcessArtifact(Component parent, AppContext context, DiagramElement selected) {
		if (!(selected instanceof ProcessElement)) {
			JOptionPane.showMessageDialog(parent, Messages.get("Select a process element."), Messages.get("Open Process Artifact"),
					JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		ProcessElement element = (ProcessElement) selected;
		// Only an element with neither a process link nor a process entry needs a template. If the
		// user cancels that choice, nothing is opened and null is returned.
		if (element.getProcessLink() == null && element.getProcessEntry() == null && !ConfigureAction.chooseTemplate(parent, element)) {
			return null;
		}
		// The open always starts with an update that does not record a label, and uses default
		// process options.
		OpenProcessTask task = new OpenProcessTask(parent, null, new OpenProcessConfig(false, null), new ProcessOptions(), context,
				context.getCurrentProject(), (ProcessElement) selected);
		ProgressRunner.showProgress(parent, task);
		// showProgress blocks until the task has ended, so the result read here is final.
		return task.getResult();
	}

	/**
	 * Updates the selected process diagram of the saved current project under a progress dialog,
	 * with the update label the user gives.
	 */
	public static void updateProcess(Component parent, AppContext context, DiagramElement selected) {
		ModelRepository project = context.getCurrentProject();
		// Only a project with a file qualifies, because that file is passed as both the source and
		// the new file of the update.
		if (!(selected instanceof Diagram) || project.getFile() == null) {
			JOptionPane.showMessageDialog(parent, Messages.get("Select a process diagram of a saved project."), Messages.get("Update Process"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String label = JOptionPane.showInputDialog(parent, Messages.get("Update label:"), Messages.get("Update Process"), JOptionPane.QUESTION_MESSAGE);
		// Null means the input dialog was cancelled; an empty label still goes ahead.
		if (label == null) {
			return;
		}
		// The selected diagram's id serves as both the lock key and the process id.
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
