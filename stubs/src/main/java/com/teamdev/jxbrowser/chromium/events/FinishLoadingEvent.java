/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public class FinishLoadingEvent extends FrameLoadEvent {
    private final String validatedURL;

    public FinishLoadingEvent(Browser browser, long frameId, String validatedURL, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.validatedURL = validatedURL;
    }

    public String getValidatedURL() { return validatedURL; }
}
