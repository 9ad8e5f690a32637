/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public class RenderEvent extends BrowserEvent {
    private final int errorCode;
    private final String terminationStatus;

    public RenderEvent(Browser browser, int errorCode, String terminationStatus) {
        super(browser);
        this.errorCode = errorCode;
        this.terminationStatus = terminationStatus;
    }

    public int getErrorCode() { return errorCode; }
    public String getTerminationStatus() { return terminationStatus; }
}
