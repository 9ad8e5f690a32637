/*
 * Answers "createArtifactDefinitionMapping" by reading three ids and sending the id that the
 * document view builds from them to a callback. Other view kinds read the ids but send nothing.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class CreateArtifactDefinitionMappingFunction extends JsFunctionBase {

    public CreateArtifactDefinitionMappingFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "createArtifactDefinitionMapping";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        // A null view reads no arguments.
        if (null != model) {
            int i = 0;
            String artifactDefinitionId = (String) param[i++];
            String mapBpmId = (String) param[i++];
            // For example, the arguments (d, m, a, cb) give buildId(d, m, a), whose result is sent
            // to cb, the fourth argument.
            String artifactId = (String) param[i++];

            if (model instanceof ProcessDocumentView) {
                ProcessDocumentView doc = (ProcessDocumentView) model;

                callLater(param[i++], doc.buildId(
                        artifactDefinitionId,
                        mapBpmId,
                        artifactId
                ));
            }
        }
    }
}
