/*
 * Answers "createMetaModelElement" by passing the element type and name to the document view's
 * joinNames and sending its result to the callback in param[2]. With no view nothing is read. With
 * a view of another kind, the two names are read and nothing is sent.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class CreateMetaModelElementFunction extends JsFunctionBase {

    public CreateMetaModelElementFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "createMetaModelElement";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            int i = 0;
            String elementType = (String) param[i++];
            String elementName = (String) param[i++];

            if (model instanceof ProcessDocumentView) {
                ProcessDocumentView doc = (ProcessDocumentView) model;

                callLater(param[i++], doc.joinNames(
                        elementType,
                        elementName
                ));
            }
        }
    }
}
