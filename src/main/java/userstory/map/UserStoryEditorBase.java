/*
 * Base for tabs that edit one user story. The constructor finds or creates the story by id, works
 * out whether it may be edited, builds layout options from the font size of the story's diagram,
 * and then calls the subclass's initView.
 */
package userstory.map;

import app.datatable.UserStory;
import app.datatable.UserStoryDiagram;
import app.diagrams.Diagrams;
import app.model.ModelRepository;
import app.permissions.ProjectPermissions;
import app.scenario.ScenarioLayoutOptions;
import app.scenario.ScenarioOptions;
import app.userstory.UserStoryContainers;

public abstract class UserStoryEditorBase extends UserStoryTab {
	private final UserStoryMapPane host;
	private final UserStory userStory;
	private final boolean allowEdit;

	public UserStoryEditorBase(UserStoryMapPane host, String name, String displayName, int elementSize, boolean isReadOnly) {
		this.host = host;
		// Passing true means opening a tab always yields a story: an unknown id creates one, and
		// an existing story is renamed to displayName.
		this.userStory = findOrCreateUserStory(this.host, name, displayName, elementSize, true);
		this.allowEdit = isReadOnly;
		UserStoryDiagram userstoryDefDiagram = Diagrams.findDiagram(this.userStory);
		// The font size defaults to 12 when the story has no diagram.
		int i18n = 12;
		if (userstoryDefDiagram != null) {
			i18n = userstoryDefDiagram.fontSize;
		}

		ScenarioLayoutOptions elementSpacing = new ScenarioLayoutOptions(i18n, false);
		ScenarioOptions bounds = new ScenarioOptions();
		// initView runs inside this constructor, before subclass field initializers run, so a
		// subclass must not give the fields it sets there an initializer, or that initializer
		// would overwrite them.
		this.initView(this.canEditView(), elementSpacing, bounds);
	}

	public static UserStory findOrCreateUserStory(UserStoryMapPane host, String name, String displayName, int elementSize, boolean createIfNone) {
		ModelRepository m = host.getWorkspace().getProject();
		UserStory s = (UserStory) m.getElementRegistry().findById(name);
		if (s == null) {
			if (createIfNone) {
				// A new story goes into the project's user story container, which is created on
				// demand, and gets the given element size; an existing story keeps its size.
				s = (UserStory) UserStoryContainers.getContainer(m, true).createChild("UserStory", name, displayName);
				s.setElementSize(elementSize);
			}
		} else if (createIfNone) {
			s.setName(displayName);
		}

		// Returns null only when the id is unknown and createIfNone is false.
		return s;
	}

	protected abstract void initView(boolean canEdit, ScenarioLayoutOptions spacing, ScenarioOptions option);

	protected UserStoryMapPane getHost() {
		return this.host;
	}

	protected UserStory getUserStory() {
		return this.userStory;
	}

	boolean canEditView() {
		// Editing needs project edit permission, a modifiable story whose model is editable, and
		// the flag passed as the constructor's last argument.
		return this.isEditable() && this.allowEdit;
	}

	private boolean isEditable() {
		if (!ProjectPermissions.canEdit(this.host.getWorkspace().getProject())) {
			return false;
		} else {
			UserStory s = this.getUserStory();
			if (!s.canModify()) {
				return false;
			} else {
				return s.isModelEditable();
			}
		}
	}
}
