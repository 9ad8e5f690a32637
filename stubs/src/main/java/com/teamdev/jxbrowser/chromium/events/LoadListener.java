/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

public interface LoadListener {
    void onStartLoadingFrame(StartLoadingEvent event);
    void onProvisionalLoadingFrame(ProvisionalLoadingEvent event);
    void onFinishLoadingFrame(FinishLoadingEvent event);
    void onFailLoadingFrame(FailLoadingEvent event);
    void onDocumentLoadedInFrame(FrameLoadEvent event);
    void onDocumentLoadedInMainFrame(LoadEvent event);
}
