/*
 * Handles "deleteListModelTrapezoid" by passing five string arguments, in the order received, to
 * configure on the current document view. Nothing is sent back.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class DeleteListModelTrapezoidFunction extends JsFunctionBase {

    public DeleteListModelTrapezoidFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "deleteListModelTrapezoid";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        // instanceof is false for null, so this one check also covers a missing view, and in that
        // case no argument is read.
        if (model instanceof ProcessDocumentView) {
            int i = 0;
            String descriptionName = (String) param[i++];
            String artifactDefinitionLabel = (String) param[i++];
            String artifactKey = (String) param[i++];
            String artifactName = (String) param[i++];
            // All five arguments are required, because each one is read by array index.
            String artifactDescription = (String) param[i++];

            ((ProcessDocumentView) model).configure(
                    descriptionName,
                    artifactDefinitionLabel,
                    artifactKey,
                    artifactName,
                    artifactDescription);
        }
    }
}
