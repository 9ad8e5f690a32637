/*
 * Selects a main-window tab by index through the tab manager of the application context's main
 * frame.
 */
package app.pages;

import java.awt.Component;

import app.bridge.AppContext;
import app.bridge.TabManager;

/**
 * Opens a page of the main window: the tab of the given index is brought to the front. An index
 * the window has no tab for leaves the tabs unchanged.
 */
public final class PageOpener {

    private PageOpener() {
    }

    /** Brings the page's tab to the front. */
    public static void open(int page, Component parent, AppContext owner) {
        TabManager tabs = owner.getMainFrame().getTabManager();
        // The index is checked against the current tab count: with three tabs, an index of 3 or -1
        // does nothing.
        if (page >= 0 && page < tabs.getTabCount()) {
            tabs.setSelectedIndex(page);
        }
    }
}
