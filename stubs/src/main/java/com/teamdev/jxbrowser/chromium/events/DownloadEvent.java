/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import java.util.EventObject;

import com.teamdev.jxbrowser.chromium.DownloadItem;

public class DownloadEvent extends EventObject {
    public DownloadEvent(DownloadItem item) {
        super(item);
    }

    public DownloadItem getDownloadItem() { return (DownloadItem) getSource(); }
}
