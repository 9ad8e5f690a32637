/*
 * Answers "createActivityByInitialType" by looking up an item by the given kind in the host's
 * current view and handing its text fields to the JavaScript callback through callLater. Model
 * views and document views send different sets of fields. Any other view, or no view, sends
 * nothing.
 */
package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.NamedLabel;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;
import app.browser.ProcessMapEditor;

public class ActivityCreator extends JsFunctionBase {

    public ActivityCreator(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "createActivityByInitialType";
    }

    @Override
    public void handleEvent(Object... param) {
        EditableProcessView model = host.getProcess();

        if (model != null) {
            int i = 0;
            // Arguments are positional: param[0] is the kind and param[1] the callback, and i
            // moves past each one as it is read.
            String kind = (String) param[i++];

            if (model instanceof ProcessModelView) {
                NamedLabel item = ((ProcessModelView) model).getTemplate(kind);

                callLater(param[i++],
                        nullToEmpty(item.getTitle()),
                        nullToEmpty(item.getSubtitle()));
            }
            else if (model instanceof ProcessDocumentView) {
                NamedLabel item = ((ProcessDocumentView) model).findFolder(kind);

                // Document views send five values after the callback: title, category, group name,
                // enabled flag and subtitle.
                callLater(param[i++],
                        nullToEmpty(item.getTitle()),
                        nullToEmpty(item.getCategory()),
                        nullToEmpty(item.getGroupName()),
                        item.isEnabled(),
                        nullToEmpty(item.getSubtitle()));
            }
        }
    }


    /**
     * Returns "" for null and any other value unchanged, so the callback never receives a null
     * text field.
     */
    private String nullToEmpty(String s) {
        if (s == null)
            return "";

        return s;
    }
}
