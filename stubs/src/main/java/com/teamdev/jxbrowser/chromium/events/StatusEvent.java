/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

public class StatusEvent extends BrowserEvent {
    private final String text;

    public StatusEvent(Browser browser, String text) {
        super(browser);
        this.text = text;
    }

    public String getText() { return text; }
}
