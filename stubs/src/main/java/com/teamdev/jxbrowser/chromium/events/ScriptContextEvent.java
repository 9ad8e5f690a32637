/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSContext;

public class ScriptContextEvent extends BrowserEvent {
    private final JSContext context;

    public ScriptContextEvent(Browser browser, JSContext context) {
        super(browser);
        this.context = context;
    }

    public JSContext getJSContext() { return context; }
}
