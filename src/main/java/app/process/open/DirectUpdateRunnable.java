/*
 * Runs the update when the task's lock key was already held, with no thread hop. It waits for
 * pending saves, opens newFile only when it differs from the task's project file, updates the
 * snapshot's model process, then calls markDone so the polling execute returns.
 */
package app.process.open;

import app.architecture.EaDiagramFacade;

class DirectUpdateRunnable implements Runnable {
	final UpdateProcessTask task;

	DirectUpdateRunnable(UpdateProcessTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		EaDiagramFacade.awaitSave();
		if (!task.newFile.equals(task.project.getFile())) {
			EaDiagramFacade.openProject(task.newFile);
			EaDiagramFacade.awaitProjectOpened();
		}
		EaDiagramFacade.updateProcess(new ProcessSnapshot(task, task.processId).modelProcess, task.context, task.modelOptions, task.flag, task.label, task.options);
		
		task.markDone();
	}
}
