/*
 * Tab that shows a user story in a StoryEditor built from a UserStoryEditorModel. The base
 * constructor triggers initView. The activate, deactivate and dispose hooks drive the editor and
 * the project's interaction mode in the same way as the scenario tab, each skipping its work once
 * the editor is gone.
 */
package userstory.map;

import java.awt.BorderLayout;

import app.datatable.UserStoryElement;
import app.interaction.InteractionMode;
import app.model.ModelRepository;
import app.scenario.ScenarioLayoutOptions;
import app.scenario.ScenarioOptions;
import app.storymap.DefaultEditorContext;
import app.storymap.StoryEditor;
import app.storymap.UserStoryEditorModel;

public class StoryMapEditorTab extends UserStoryEditorBase {
	/**
	 * Assigned inside initView while the base constructor runs. It must keep no initializer here,
	 * because field initializers run after the superclass constructor and would overwrite the
	 * assigned editor.
	 */
	private StoryEditor editor;

	public StoryMapEditorTab(UserStoryMapPane host, String name, String displayName, int elementSize, boolean isReadOnly) {
		super(host, name, displayName, elementSize, isReadOnly);
	}

	@Override
	protected void initView(boolean canEdit, ScenarioLayoutOptions spacing, ScenarioOptions option) {
		UserStoryEditorModel model = new UserStoryEditorModel(this.getUserStory(), canEdit);
		DefaultEditorContext selectionContext = new DefaultEditorContext();
		// No control factories are passed, and StoryMapEditorView's installControl does nothing in
		// any case.
		StoryEditor editor = new StoryMapEditorView(this, model, null, selectionContext);
		editor.rebuild();
		this.editor = editor;
		this.setLayout(new BorderLayout());
		this.add(editor, "Center");
	}

	public void setSelection(UserStoryElement element) {
		// This call needs an editor, so it is valid only between construction and onDispose.
		this.editor.select(element);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onActivate() {
		final StoryEditor editor = this.editor;
		if (editor != null) {
			editor.activate();
			InteractionMode.forProject(this.getHost().getWorkspace().getProject()).setMode(editor.getInteractionMode());
		}

	}

	@Override
	public void onDeactivate() {
		final StoryEditor editor = this.editor;
		if (editor != null) {
			editor.deactivate();
			final ModelRepository repository = this.getHost().getWorkspace().getProject();
			int selectMode = InteractionMode.forProject(repository).getMode();
			// Only the two story map modes are reset to DEFAULT, so modes set by other tabs stay
			// in place.
			if (InteractionMode.STORY_MAP_PRIMARY == selectMode || InteractionMode.STORY_MAP_SECONDARY == selectMode) {
				InteractionMode.forProject(repository).setMode(InteractionMode.DEFAULT);
			}
		}

	}

	@Override
	public void onDispose() {
		final StoryEditor editor = this.editor;
		if (editor != null) {
			editor.dispose();
			this.editor = null;
		}

	}
}
