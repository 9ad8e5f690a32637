/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public class StartLoadingEvent extends FrameLoadEvent {
    private final long parentFrameId;
    private final String validatedURL;
    private final boolean errorPage;

    public StartLoadingEvent(Browser browser, long frameId, long parentFrameId, String validatedURL, boolean errorPage, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.parentFrameId = parentFrameId;
        this.validatedURL = validatedURL;
        this.errorPage = errorPage;
    }

    public long getParentFrameId() { return parentFrameId; }
    public String getValidatedURL() { return validatedURL; }
    public boolean isErrorPage() { return errorPage; }
}
