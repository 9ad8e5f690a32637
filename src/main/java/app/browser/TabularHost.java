package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;


import app.bridge.AppContext;
import app.diagram.editor.ProcessBridge;
import app.diagram.editor.ScriptResult;

/**
 * Drives a tabular page.
 */
class TabularHost extends WebDiagramEditorBase implements ProcessBridge {

    TabularHost(AppContext context, ProcessMapEditor page, Browser browser) {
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
     * Opens the project at the address in the page.
     */
    @Override
    public void openProject(String uri) {
        this.callVoid(uri);
    }

    /**
     * Opens the project at the address in the page, with the payload as its option.
     */
    @Override
    public void openProjectWith(String uri, String payload) {
        this.setOption(uri, payload);
    }

    /**
     * Empties the page.
     */
    @Override
    public void closeProject() {
        this.page.clearPage();
    }

    @Override
    public ScriptResult<Boolean> queryFlag(String endpoint) {
        return super.queryFlag(endpoint);
    }

    @Override
    public ScriptResult<Object> queryValue(String endpoint) {
        return this.queryObject(endpoint);
    }
}
