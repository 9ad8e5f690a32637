/*
 * Handles openListModelTrapezoidModel for document views: twelve string arguments arrive in a
 * fixed order, eleven are copied into a ModelOpenParams, and the params go to the document's
 * applyStyle together with the height string.
 */
package app.jsbridge;

import app.architecture.ModelOpenParams;
import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;

public class OpenListModelTrapezoidFunction extends AlwaysEnabledJsFunction {

	public OpenListModelTrapezoidFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "openListModelTrapezoidModel";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();
		
		if (p instanceof ProcessDocumentView) {
			
			int i = 0;
			
			// The argument order is positional and must match the JavaScript caller exactly; every
			// one is cast to String, so a non-string value throws ClassCastException.
			String rootActivityID = (String)args[i++];
			String currentActivityID = (String)args[i++];
			String baseURLforValues = (String)args[i++];
			String scopeID = (String)args[i++];
			String variableName = (String)args[i++];
			String baseURLforUpdates = (String)args[i++];
			String editorType = (String)args[i++];
			String label = (String)args[i++];
			String defaultSelection = (String)args[i++];
			String initialCaption = (String)args[i++];
			String widthAbsolutePixelsNone = (String)args[i++];
			String heightAbsolutePixelsNone = (String)args[i++];

			ProcessDocumentView doc = (ProcessDocumentView)p;
			ModelOpenParams params = new ModelOpenParams();
			params.setRootActivityId(rootActivityID);
			params.setCurrentActivityId(currentActivityID);
			params.setValuesBaseUrl(baseURLforValues);
			params.setScopeId(scopeID);
			params.setVariableName(variableName);
			params.setUpdatesBaseUrl(baseURLforUpdates);
			params.setEditorType(editorType);
			params.setLabel(label);
			// A null default selection leaves that field unset; otherwise it becomes a one-element
			// array, for example "a" gives {"a"}.
			if (defaultSelection != null) {
				params.setDefaultSelection(new String[] {defaultSelection});
			}
			params.setInitialCaption(initialCaption);
			params.setWidth(widthAbsolutePixelsNone);		

			// The height is not stored in params but passed beside them to applyStyle.
			doc.applyStyle(params, heightAbsolutePixelsNone);
		
		}
	}

	
}
