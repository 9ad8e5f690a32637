/*
 * Installs a download handler on a browser, with an open-always flag.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;

interface DownloadHandlerSetter {
  void applyDownloadHandler(Browser browser, boolean openAlways);
}
