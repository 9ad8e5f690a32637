/*
 * Task that refreshes an ExportRenderable diagram after its server copy changed: it reloads the
 * editor's image, then stores the server time as the local time for the next staleness check.
 */
package app.diagram.editor;

import app.task.Task;
import app.task.TaskResult;
import app.etl.ExportRenderable;

class TfModifiedUpdate implements Task {

	final ExportRenderable diagram;
	final long modifiedAt;
	final DiagramEditor editor;

	TfModifiedUpdate(DiagramEditor editor, ExportRenderable diagram, long modifiedAt) {
		this.editor = editor;
		this.diagram = diagram;
		this.modifiedAt = modifiedAt;
	}

	@Override
	public Object getKey() {
		return diagram.getId();
	}

	@Override
	public String getName() {
		return diagram.getTypeName();
	}

	@Override
	public TaskResult execute() {
		editor.loadImage();
		diagram.setLocalModifiedAt(modifiedAt);
		return null;
	}

	@Override
	public void onResult(TaskResult _result) {
	}
}
