/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import java.util.EventObject;

import com.teamdev.jxbrowser.chromium.Browser;

public class BrowserEvent extends EventObject {
    public BrowserEvent(Browser browser) {
        super(browser);
    }

    public Browser getBrowser() {
        return (Browser) getSource();
    }
}
