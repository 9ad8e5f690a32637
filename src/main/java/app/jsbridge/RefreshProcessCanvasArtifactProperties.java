/*
 * Turns the JS array of table ids from the first argument into a string array and sets it as the
 * selection of the document view.
 */
package app.jsbridge;

import com.teamdev.jxbrowser.chromium.JSArray;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.browser.ProcessMapEditor;

/**
 * Refresh the properties of an Artifact in a Process Canvas.
 *
 *
 */

public class RefreshProcessCanvasArtifactProperties extends JsFunctionBase {
    public RefreshProcessCanvasArtifactProperties(ProcessMapEditor host) {
        super(host);
    }

    @Override
    public String getFunctionName() {
        return "refreshProcessCanvasArtifactProperties";
    }

    @Override
    public void handleEvent(Object... args) {
        EditableProcessView process = host.getProcess();
        if (process != null) {
            int a = 0;
            // Read for any non-null view but used only by a ProcessDocumentView; a null array
            // reaches setSelection as null.
            JSArray tableIdList = (JSArray) args[a++];
            if (process instanceof ProcessDocumentView) {
                ((ProcessDocumentView) process).setSelection(ProcessMapOpened.toStringArray(tableIdList));
            }
        }
    }
}
