/*
 * Resolves an element id sent by the page to a display label and returns it through the callback
 * passed as the last argument.
 */
package userstory.map;

import app.browser2.AsyncEventHandler;
import app.datatable.DiagramElement;
import app.datatable.TransformTarget;
import app.etl.ModelFolder;
import app.lookup.ElementLookup;
import app.model.ModelRepository;

class GetModelElementNameFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	GetModelElementNameFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "getModelElementName";
	}

	// Answers the last argument (the callback) with the name of the element found for the id.
	@Override
	protected void handleEvent(Object... args) {
		// Three lookups are tried in a fixed order: a transform target's label, then a folder's
		// label, then a diagram element's nickname. The first hit answers the callback and
		// returns.
		int argIndex = 0;
		String id = (String) args[argIndex++];
		ModelRepository m = this.owner.tabController.getWorkspace().getProject();
		TransformTarget trackedElement = ElementLookup.find("", "", 2, id, m).getTransformTarget();
		if (TransformTarget.isValid(trackedElement)) {
			this.callLater(args[args.length - 1], new Object[] { trackedElement.getLabel() });
			return;
		}

		ModelFolder x = ElementLookup.find("", "", 4, id, m).getFolder();
		if (x != null) {
			this.callLater(args[args.length - 1], new Object[] { x.getLabel() });
			return;
		}

		DiagramElement de = ElementLookup.find("", "", 5, id, m).getElement();
		// When no lookup finds anything, the callback is never called, so the page receives no
		// answer.
		if (de == null) {
			return;
		}

		this.callLater(args[args.length - 1], new Object[] { de.getNickname() });
	}
}
