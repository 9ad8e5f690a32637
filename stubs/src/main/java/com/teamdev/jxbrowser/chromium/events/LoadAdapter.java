/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

public abstract class LoadAdapter implements LoadListener {
    @Override public void onStartLoadingFrame(StartLoadingEvent event) {}
    @Override public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event) {}
    @Override public void onFinishLoadingFrame(FinishLoadingEvent event) {}
    @Override public void onFailLoadingFrame(FailLoadingEvent event) {}
    @Override public void onDocumentLoadedInFrame(FrameLoadEvent event) {}
    @Override public void onDocumentLoadedInMainFrame(LoadEvent event) {}
}
