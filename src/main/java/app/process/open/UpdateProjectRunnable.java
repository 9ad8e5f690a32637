/*
 * Runs on the event thread after EdtDispatcher. It releases the lock key taken in
 * UpdateProcessTask.execute, waits for saving, opens newFile, updates the snapshot's model process
 * and signals the waiting task.
 */
package app.process.open;

import app.architecture.EaDiagramFacade;
import app.architecture.LicenseGuard;

class UpdateProjectRunnable implements Runnable {
	final EdtDispatcher parent;

	UpdateProjectRunnable(EdtDispatcher parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		LicenseGuard.setLockedId(parent.task.lockKey, false);
		
		EaDiagramFacade.awaitSave();
		EaDiagramFacade.openProject(parent.task.newFile);
		EaDiagramFacade.awaitProjectOpened();
		EaDiagramFacade.updateProcess(new ProcessSnapshot(parent.task, parent.task.processId).modelProcess, parent.task.context, parent.task.modelOptions, parent.task.flag, parent.task.label, parent.task.options);
		
		parent.task.markDone();
	}
}
