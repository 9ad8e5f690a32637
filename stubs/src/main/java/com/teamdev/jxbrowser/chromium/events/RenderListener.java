/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

public interface RenderListener {
    void onRenderCreated(RenderEvent event);
    void onRenderGone(RenderEvent event);
    void onRenderResponsive(RenderEvent event);
    void onRenderUnresponsive(RenderEvent event);
}
