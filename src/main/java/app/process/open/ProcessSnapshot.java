/*
 * Captures, for an update task, the diagram with the given id in the task's project and the model
 * process its renderer finds; a diagram without a model element id gives a null model process.
 */
package app.process.open;

import app.datatable.Diagram;

public class ProcessSnapshot {
	final UpdateProcessTask task;
	protected final Diagram process;
	protected final app.etl.Diagram modelProcess;
	
	public ProcessSnapshot(UpdateProcessTask task, String processId) {
		this.task = task;
		
		process = (Diagram) task.project.findById(processId);
		String modelProcessId = process.getModelElementId();
		modelProcess = modelProcessId == null ? null : task.project.getRenderer().findModelProcess(modelProcessId);
	}
}
