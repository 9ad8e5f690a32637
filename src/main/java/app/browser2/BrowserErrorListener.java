/*
 * Listener told when a Browser is disposed and when it reports an error.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;

interface BrowserErrorListener extends DisposeListener<Browser> {
  void onError(Browser browser, Exception error);
}
