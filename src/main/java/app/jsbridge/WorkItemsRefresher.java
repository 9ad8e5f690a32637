/*
 * Handles "updatedWorkItems" by refreshing the host's map observer when the result in param[0] is
 * zero. WorkItemQueue also calls refreshWorkItems after its last request.
 */
package app.jsbridge;

import app.diagram.editor.BrowserFrame;
import app.diagram.editor.MapObserver;
import app.diagram.editor.ProcessCanvasObserver;
import app.diagram.editor.ProcessMapObserver;
import app.browser.ProcessMapEditor;

public class WorkItemsRefresher extends JsFunctionBase {

    public WorkItemsRefresher(ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);
    }


    @Override
    public String getFunctionName() {
        return "updatedWorkItems";
    }


    @Override
    public void handleEvent(Object... param) {
        int i = 0;
        Number result = (Number) param[i++];

        if (result.intValue() == 0) {
            refreshWorkItems(host);
        }
    }


    public static void refreshWorkItems(BrowserFrame browserFrame) {
        // Only process map and process canvas observers are refreshed here; any other observer, or
        // null, is left alone.
        MapObserver obs = browserFrame.getMapHandler();

        if (obs instanceof ProcessMapObserver)
            ((ProcessMapObserver) obs).refresh();
        else if (obs instanceof ProcessCanvasObserver)
            ((ProcessCanvasObserver) obs).refresh();
    }
}
