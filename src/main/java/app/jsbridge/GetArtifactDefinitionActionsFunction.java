/*
 * Handles "getArtifactDefinitionActions" by asking the document view for JSON about a diagram
 * element and an action-state guid. The resulting JSONString is sent to the callback.
 */
package app.jsbridge;

import com.teamdev.jxbrowser.chromium.JSONString;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;
import app.model.ElementIdentifier;

public class GetArtifactDefinitionActionsFunction extends JsFunctionBase {

    public GetArtifactDefinitionActionsFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "getArtifactDefinitionActions";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model instanceof ProcessDocumentView) {
            int i = 0;
            // The first argument is wrapped in a new ElementIdentifier through setId. For example,
            // the arguments ("d1", "g1", cb) send getJsonFor(identifier d1, "g1") to cb.
            ElementIdentifier diagramId = new ElementIdentifier();
            diagramId.setId((String) param[i++]);
            String actionStateGuid = (String) param[i++];
            Object callback = param[i++];

            JSONString json = ((ProcessDocumentView) model).getJsonFor(diagramId, actionStateGuid);
            callLater(callback, json);
        }
    }
}
