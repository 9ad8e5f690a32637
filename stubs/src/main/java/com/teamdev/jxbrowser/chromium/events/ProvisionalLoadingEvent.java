/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public class ProvisionalLoadingEvent extends FrameLoadEvent {
    private final String url;
    private final boolean sameDocument;

    public ProvisionalLoadingEvent(Browser browser, long frameId, String url, boolean sameDocument, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.url = url;
        this.sameDocument = sameDocument;
    }

    public String getURL() { return url; }
    public boolean isSameDocument() { return sameDocument; }
}
