/*
 * Listens for a browser's disposal or failure, removes the browser from the factory's registry and
 * deletes the temporary folder of its session, children first. Deletion failures are logged, not
 * thrown.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;

import java.io.File;

import app.support.ErrorLogger;

/**
 * Unregisters a browser once it is disposed (or failed to dispose) and deletes the temporary data
 * folder it was given, so that shutdownAll sees the registry empty.
 */
class DefaultDisposeListener implements BrowserErrorListener {

    @Override
    public void onDisposed(DisposeEvent<Browser> event) {
        release((Browser) event.getSource());
    }

    @Override
    public void onError(Browser browser, Exception error) {
        release(browser);
    }

    private void release(Browser browser) {
        // The listener detaches itself first, so a later dispose event for the same browser does
        // not run the release again.
        browser.removeDisposeListener(this);
        BrowserSession session = BrowserFactory.browserRegistry.unregister(browser);
        // A browser that is not registered, or a session without a file, leaves nothing to delete.
        File tmpDir = session != null ? session.getFile() : null;
        if (tmpDir != null) {
            delete(tmpDir);
        }
    }

    private static void delete(File file) {
        // listFiles answers null for a plain file or on an I/O error, and the recursion then stops
        // at that entry.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a directory must be empty before it can be deleted. An entry
        // that is already gone is not reported.
        if (file.exists() && !file.delete()) {
            ErrorLogger.log("[browser] cannot delete " + file);
        }
    }
}
