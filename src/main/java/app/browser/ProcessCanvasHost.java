package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;

import app.architecture.ModelStatus;
import app.jsbridge.ProcessMapOpened;
import app.bridge.AppContext;
import app.diagram.editor.ProcessCanvasObserver;

/**
 * Drives a process canvas page.
 */
class ProcessCanvasHost extends WebDiagramEditorBase implements ProcessCanvasObserver {

    ProcessCanvasHost(AppContext context, ProcessMapEditor page, Browser browser) {
        super(context, page, browser);
    }

    /**
     * Ready once the page's UI says so.
     */
    @Override
    public boolean isReady() {
        return this.isUiReady();
    }

    /**
     * Connected while the page shows a map and none of its frames is loading.
     */
    @Override
    public boolean isConnected() {
        return this.browser != null && this.page.getTarget() != null && !this.page.hasLoadingFrames();
    }

    /**
     * Runs the page command and answers its result.
     */
    @Override
    public <ReturnType> ReturnType readValue(String endpoint, Class<ReturnType> type) {
        return this.call(endpoint, type);
    }

    /**
     * Sets an option of the page; the value is a JS literal.
     */
    @Override
    public void setProperty(String name, String value) {
        this.setOption(name, value);
    }

    /**
     * Asks the page to draw itself again.
     */
    @Override
    public void refresh() {
        this.callVoid("refresh()");
    }

    /**
     * Hands the page the statuses of its models, as the JSON array that calculateModelStatuses
     * answers.
     */
    @Override
    public void setModelStatuses(ModelStatus[] statuses) {
        if (statuses != null) {
            this.setOption("modelStatuses", ProcessMapOpened.toModelStatusJson(statuses));
        }
    }

    /**
     * Tells the page the id of the diagram it shows, as a JS string literal.
     */
    @Override
    public void setDiagram(app.etl.MapDiagram diagram) {
        if (diagram != null) {
            this.setOption("diagramId", "'" + diagram.getId().replace("\\", "\\\\").replace("'", "\\'") + "'");
        }
    }
}
