/*
 * Handles "getConfigurationCanvasActivityMappingDependsOn" by sending the document view's
 * isEnabledFor(key) result to the callback. The key is in param[0] and the callback in param[1].
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class GetConfigurationCanvasActivityMappingDependsOnFunction extends JsFunctionBase {

    public GetConfigurationCanvasActivityMappingDependsOnFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "getConfigurationCanvasActivityMappingDependsOn";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        // instanceof is false for null, so without a document view no argument is read and no
        // reply is sent.
        if (model instanceof ProcessDocumentView) {
            int i = 0;
            String key = (String) param[i++];
            ProcessDocumentView doc = (ProcessDocumentView) model;

            callLater(param[i++], doc.isEnabledFor(key));
        }
    }
}
