/*
 * Keeps the browser factory, the browser view and the parent component for answering a page's
 * dialogs. The fields are package-visible.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Component;

/**
 * Answers the page's dialogs over the browser's view.
 */
class DialogHandler implements com.teamdev.jxbrowser.chromium.DialogHandler {
    final BrowserFactory controller;
    final BrowserView view;
    final Component parent;

    DialogHandler(BrowserFactory controller, BrowserView view, Component parent) {
        this.controller = controller;
        this.view = view;
        this.parent = parent;
    }
}
