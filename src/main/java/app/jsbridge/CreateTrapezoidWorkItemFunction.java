/*
 * Answers "createTrapezoidWorkItem" with the document view's tree item, sending its key, name,
 * description and visibility to a callback.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.NamedTreeItem;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

public class CreateTrapezoidWorkItemFunction extends JsFunctionBase {

    public CreateTrapezoidWorkItemFunction(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "createTrapezoidWorkItem";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            // The only argument is the callback at param[0], and no input values are read. For a
            // missing view or a view that is not a document view, nothing is sent.
            int i = 0;

            if (model instanceof ProcessDocumentView) {
                NamedTreeItem item = ((ProcessDocumentView) model).getTree();

                callLater(param[i++],
                        item.getKey(),
                        item.getName(),
                        item.getDescription(),
                        item.isVisible()
                );
            }
        }
    }
}
