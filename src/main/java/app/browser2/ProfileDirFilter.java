/*
 * Matches names starting with the browser-data-dir- prefix, then keeps only those that are
 * directories inside the searched folder.
 */
package app.browser2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the browser profile folders of other Chromium versions ("browser-data-dir-...").
 */
class ProfileDirFilter implements FilenameFilter {
    final BrowserFactory controller;

    ProfileDirFilter(BrowserFactory controller) {
        this.controller = controller;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The cheap prefix test runs first, so the disk is queried only for matching names.
        return name.startsWith("browser-data-dir-") && new File(dir, name).isDirectory();
    }
}
