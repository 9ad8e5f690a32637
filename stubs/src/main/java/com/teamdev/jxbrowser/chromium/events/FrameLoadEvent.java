/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public class FrameLoadEvent extends LoadEvent {
    private final long frameId;
    private final boolean mainFrame;

    public FrameLoadEvent(Browser browser, long frameId, boolean mainFrame) {
        super(browser);
        this.frameId = frameId;
        this.mainFrame = mainFrame;
    }

    public long getFrameId() { return frameId; }
    public boolean isMainFrame() { return mainFrame; }
}
