/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;

/** Shows the browser: a blank component (child 0, a LightWeightWidget) filling the view. */
public class BrowserView extends JPanel {
    private final Browser browser;

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        add(new LightWeightWidget(browser), BorderLayout.CENTER);
    }

    public Browser getBrowser() {
        return browser;
    }
}
