/*
 * Answers "createAdHocArtifact" when the current view is a document view. It looks up a template
 * by the link in param[0] and passes the template's URL, icon name, name, description and
 * visibility to the callback in param[1]. No view, or a view of another kind, sends nothing.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.NamedUrlItem;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class CreateAdHocArtifactFunction extends JsFunctionBase {

    public CreateAdHocArtifactFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "createAdHocArtifact";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (null != model) {
            int i = 0;
            String link = (String) param[i++];

            if (model instanceof ProcessDocumentView) {
                NamedUrlItem item = ((ProcessDocumentView) model).getTemplate(link);

                // Unlike ActivityCreator, the values go out exactly as returned, nulls included.
                callLater(param[i++],
                        item.getUrl(),
                        item.getIconName(),
                        item.getName(),
                        item.getDescription(),
                        item.isVisible()
                );
            }
        }
    }
}
