/*
 * Passes every argument unchanged to UpdateProcessTask and changes only how its job is started.
 */
package app.process.open;

import java.io.File;

import app.architecture.ProcessOptions;
import app.bridge.AppContext;
import app.etl.ModelUpdateOptions;
import app.model.ModelRepository;

/**
 * The process update as OpenProcessTask runs it: the update job runs on a thread of its own, while
 * execute waits for it.
 */
public class ScheduledUpdateProcessTask extends UpdateProcessTask {
	public ScheduledUpdateProcessTask(ModelRepository project, File file, String lockKey, File newFile, String processId, AppContext context,
			ModelUpdateOptions modelOptions, boolean flag, String label, ProcessOptions options) {
		super(project, file, lockKey, newFile, processId, context, modelOptions, flag, label, options);
	}

	@Override
	protected void schedule(Runnable job) {
		// Each call starts a fresh thread named "Update Process", so the job never runs on the
		// calling thread.
		new Thread(job, "Update Process").start();
	}
}
