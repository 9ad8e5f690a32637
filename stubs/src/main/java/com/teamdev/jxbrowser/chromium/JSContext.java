/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

/** The script context of one loaded page; disposed when another page loads or the browser is disposed. */
public class JSContext {
    private boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    void dispose() {
        disposed = true;
    }
}
