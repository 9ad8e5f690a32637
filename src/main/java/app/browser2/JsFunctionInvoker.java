/*
 * Calls a JavaScript function later without waiting for its result; the value may be a JSValue
 * that wraps a function, or a JSFunction itself.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSValue;

class JsFunctionInvoker implements Runnable {
  final Object value;
  final Object[] args;
  final NamedJsCallback callback;

  JsFunctionInvoker(NamedJsCallback callback, Object value, Object[] args) {
    this.callback = callback;
    this.value = value;
    this.args = args;
  }
  
  @Override
  public void run() {
    if (value instanceof JSValue) {
      JSValue jsValue = (JSValue) value;
      if (jsValue.isFunction()) {
        JSFunction function = jsValue.asFunction();
        // Skips the call if the page context was disposed after the call was scheduled; values of
        // any other type are ignored.
        if (!function.getContext().isDisposed()) {
          // Passes null as the this-object.
          function.invokeAsync(null, args);
        }
      }
    }
    else if (value instanceof JSFunction) {
      JSFunction jsFunction = (JSFunction) value;
      if (!jsFunction.getContext().isDisposed()) {
        jsFunction.invokeAsync(null, args);
      }
    }
  }
}
