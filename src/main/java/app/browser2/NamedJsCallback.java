/*
 * Base for JavaScript callbacks that carry a name, which JsCallbackDispatcher uses to pick the
 * target. callLater queues a JsFunctionInvoker.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.JSFunctionCallback;

import javax.swing.SwingUtilities;

public abstract class NamedJsCallback implements JSFunctionCallback {
  public abstract String getFunctionName();
  
  protected final void callLater(Object function, Object... args) {
    // Runs the JS function later on the AWT event thread.
    SwingUtilities.invokeLater(new JsFunctionInvoker(this, function, args));
  }
}
