/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class SearchParams {
    private final String text;
    private final boolean matchCase;
    private final boolean forward;

    public SearchParams(String text, boolean matchCase, boolean forward) {
        this.text = text;
        this.matchCase = matchCase;
        this.forward = forward;
    }
}
