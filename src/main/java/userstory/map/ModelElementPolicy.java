/*
 * Model policy for the user story shown in a story map editor. Every query reads the handler's
 * current user story, and model changes are forwarded to the handler. Restricted, visible-only and
 * collapsed are all fixed to false.
 */
package userstory.map;

import app.datatable.DiagramElement;
import app.datatable.UserStory;
import app.etl.Diagram;
import app.etl.DiagramRenderer;
import app.policy.ModelPolicy;

public class ModelElementPolicy extends ModelPolicy {
	private final UserStoryElementHandler handler;

	public ModelElementPolicy(UserStoryElementHandler handler) {
		this.handler = handler;
	}

	protected void applyModelChange(DiagramElement element, Diagram[] diagramArray, boolean logChange) {
		handler.applyModelChange(element, diagramArray, logChange);
	}

	protected boolean isRestricted() {
		return false;
	}

	protected boolean isVisibleOnly() {
		return false;
	}

	protected boolean isCollapsed() {
		return false;
	}

	protected boolean isModifyAllowed() {
		return handler.getUserStory().isAllowModifyForLocked();
	}

	protected boolean isEditable() {
		UserStory modelElem = handler.getUserStory();
		// Mirror-mode elements count as editable even when canModify returns false.
		return modelElem.canModify() || modelElem.isMirrorModeElement();
	}

	protected DiagramRenderer getRepository() {
		// Rendering information comes from the type registry of the story's own repository.
		return handler.getUserStory().getModelRepository().getTypeRegistry();
	}

	protected DiagramElement getModelElement() {
		return handler.getUserStory();
	}
}
