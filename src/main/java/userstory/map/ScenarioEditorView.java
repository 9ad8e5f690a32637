/*
 * ScenarioEditor tied to its tab that refreshes the host workspace after every change event and
 * every model change.
 */
package userstory.map;

import app.change.ChangeEvent;
import app.formatting.FormatController;
import app.gesture.GestureHandler;
import app.scenario.ScenarioSource;
import app.scenarioeditor.ScenarioEditor;
import app.selection.SelectionModel;

class ScenarioEditorView extends ScenarioEditor {
	final ScenarioEditorTab owner;

	ScenarioEditorView(ScenarioEditorTab owner, ScenarioSource bridge, FormatController undoManager,
	                   GestureHandler gestureHandler, SelectionModel selection, boolean editable) {
		super(bridge, undoManager, gestureHandler, selection, editable);
		this.owner = owner;
	}

	@Override
	protected void onChange(final ChangeEvent changeHandler) {
		// Calling super first means the workspace refresh runs only after the editor's own
		// handling of the change.
		super.onChange(changeHandler);
		this.owner.getHost().getWorkspace().refresh();
	}

	@Override
	protected void onModelChanged() {
		super.onModelChanged();
		this.owner.getHost().getWorkspace().refresh();
	}
}
