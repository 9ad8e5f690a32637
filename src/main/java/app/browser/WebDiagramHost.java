package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;


import app.bridge.AppContext;
import app.diagram.editor.WebDiagramObserver;

/**
 * Drives a web diagram page.
 */
class WebDiagramHost extends WebDiagramEditorBase implements WebDiagramObserver {

    WebDiagramHost(AppContext context, ProcessMapEditor page, Browser browser) {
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
}
