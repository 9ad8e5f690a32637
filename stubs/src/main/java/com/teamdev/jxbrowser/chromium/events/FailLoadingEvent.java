/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * Adds a failed frame load's error code, description and validated URL, fixed at construction.
 */
public class FailLoadingEvent extends FrameLoadEvent {
    private final NetError errorCode;
    private final String errorDescription;
    private final String validatedURL;

    public FailLoadingEvent(Browser browser, long frameId, NetError errorCode, String errorDescription, String validatedURL, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.validatedURL = validatedURL;
    }

    public NetError getErrorCode() { return errorCode; }
    public String getErrorDescription() { return errorDescription; }
    public String getValidatedURL() { return validatedURL; }
}
