/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

/** Answers the page's pop-up windows; the stand-in page opens none, so it is never asked. */
public interface PopupHandler {
}
