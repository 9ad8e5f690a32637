/*
 * Abstract progress task that opens the project file, hands an update job to a scheduler that
 * subclasses define, and blocks until that job calls markDone. When the lock key is not yet
 * locked, it locks it and picks EdtDispatcher, whose job unlocks it later on the event thread;
 * otherwise it picks DirectUpdateRunnable. Both jobs end by opening newFile and updating the
 * process found by processId.
 */
package app.process.open;

import java.io.File;

import app.architecture.EaDiagramFacade;
import app.architecture.LicenseGuard;
import app.architecture.ProcessOptions;
import app.bridge.AppContext;
import app.etl.ModelUpdateOptions;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.support.ErrorLogger;
import app.task.ProgressTask;

public abstract class UpdateProcessTask extends ProgressTask {
	protected final ModelRepository project;
	protected final File file;
	protected final String lockKey;
	protected final  File newFile;
	protected final String processId;
	protected final AppContext context;
	protected final ModelUpdateOptions modelOptions;
	protected final boolean flag;
	protected final String label;
	protected final ProcessOptions options;
	
	/**
	 * Volatile so that the polling loop in execute sees the write markDone makes from another
	 * thread.
	 */
	private volatile boolean done;
	
	public UpdateProcessTask(ModelRepository project, File file, String lockKey, File newFile, String processId, AppContext context, ModelUpdateOptions modelOptions, boolean flag, String label, ProcessOptions options) {
		this.project = project;
		this.file = file;
		this.lockKey = lockKey;
		this.newFile = newFile;
		this.processId = processId;
		this.context = context;
		this.modelOptions = modelOptions;
		this.flag = flag;
		this.label = label;
		this.options = options;
		
		setProgressMinimum(0);
        setProgressMaximum(-1);
        setProgressValue(0);
        setCancellable(false);
        
        setTitle(Messages.get("Update Process"));
        setMessage(Messages.get("Please wait..."));
	}
	
	protected final void markDone() {
		done = true;
	}
	
	/**
	 * The job must eventually run and call markDone, or execute keeps polling.
	 */
	protected abstract void schedule(Runnable job);

	@Override
	public final void execute() {
		beginTask();
		
		Runnable job;
		// Switch project
		if (!LicenseGuard.isLockedId(lockKey)) {
			LicenseGuard.setLockedId(lockKey, true);
			
			EaDiagramFacade.openProject(file);
			EaDiagramFacade.awaitProjectOpened();
			
			job = new EdtDispatcher(this);
		} else {
			if (!file.equals(project.getFile())) {
				EaDiagramFacade.openProject(file);
				EaDiagramFacade.awaitProjectOpened();
			}
			job = new DirectUpdateRunnable(this);
		}
		schedule(job);
		
		// Wait until the scheduled job reports completion
		while (!done) {
			try {
				// Polls every 100 ms; an interrupt is only logged and the loop keeps waiting.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				ErrorLogger.log(e);
			}
		}
		endTask();
	}

	@Override
	public final void onCancel() {
		
	}
}
