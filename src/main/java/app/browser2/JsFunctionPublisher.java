/*
 * Listens for main-frame document loads and, on each one, evaluates "window" in the page and sets
 * every callback on the returned object under its function name. Publishing repeats on every such
 * load, so each new document shown in the main frame gets the callbacks again.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

/**
 * Publishes the page's Java functions: once a page is loaded in the main frame, each callback is
 * set on the page's window object under its function name.
 */
class JsFunctionPublisher extends LoadAdapter {
    final BrowserFactory controller;
    final NamedJsCallback[] callbacks;
    final Browser browser;
    final BrowserView view;

    JsFunctionPublisher(BrowserFactory controller, NamedJsCallback[] callbacks, Browser browser, BrowserView view) {
        this.controller = controller;
        this.callbacks = callbacks;
        this.browser = browser;
        this.view = view;
    }

    @Override
    public void onDocumentLoadedInMainFrame(LoadEvent event) {
        // A null array means there is nothing to publish, so the load is ignored.
        if (callbacks == null) {
            return;
        }
        JSValue window = event.getBrowser().executeJavaScriptAndReturnValue("window");
        // Only an object value can take properties; any other result skips publishing for this
        // load.
        if (window != null && window.isObject()) {
            JSObject object = window.asObject();
            for (NamedJsCallback callback : callbacks) {
                // If two callbacks share a function name, the later one in the array is what stays
                // on window.
                object.setProperty(callback.getFunctionName(), callback);
            }
        }
    }
}
