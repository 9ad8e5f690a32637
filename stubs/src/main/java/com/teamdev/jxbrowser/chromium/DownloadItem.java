/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.teamdev.jxbrowser.chromium.events.DownloadListener;

public class DownloadItem {
    private File destinationFile;
    private boolean completed;
    private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();

    public DownloadItem(File destinationFile) {
        this.destinationFile = destinationFile;
    }

    public File getDestinationFile() { return destinationFile; }
    public void setDestinationFile(File file) { this.destinationFile = file; }
    public boolean isCompleted() { return completed; }
    /**
     * Listeners are only kept; unlike the library, none is ever notified.
     */
    public void addDownloadListener(DownloadListener l) { listeners.add(l); }
}
