/*
 * Keeps the browser factory and view it is built with in final fields; the class itself declares
 * no methods.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

/**
 * Answers the page's pop-up windows for the browser's view.
 */
class PopupHandler implements com.teamdev.jxbrowser.chromium.PopupHandler {
    final BrowserFactory controller;
    final BrowserView view;

    PopupHandler(BrowserFactory controller, BrowserView view) {
        this.controller = controller;
        this.view = view;
    }
}
