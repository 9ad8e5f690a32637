/*
 * StoryEditor that keeps a reference to its tab and overrides installControl with an empty body,
 * so no control is installed through that method.
 */
package userstory.map;

import app.controls.ControlFactory;
import app.storymap.EditorContext;
import app.storymap.EditorModel;
import app.storymap.StoryEditor;

class StoryMapEditorView extends StoryEditor {
	final StoryMapEditorTab owner;

	StoryMapEditorView(StoryMapEditorTab owner, EditorModel presenter, ControlFactory[] factories, EditorContext selectionContext) {
		super(presenter, factories, selectionContext);
		this.owner = owner;
	}

	@Override
	protected void installControl(ControlFactory controlFactory) {
	}
}
