/*
 * JavaScript callback that sends each call to one of several named callbacks, using the first
 * argument as the target name.
 */
package app.browser2;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class JsCallbackDispatcher extends NamedJsCallback {
  private final ArrayList<NamedJsCallback> callbacks;

  public JsCallbackDispatcher(ArrayList<NamedJsCallback> callbacks) {
    this.callbacks = callbacks;
  }
  
  @Override
  public Object invoke(Object... args) {
    String name = (String) args[0];
    // The first match wins and gets the remaining arguments. ("save", 1, 2) calls save with (1,
    // 2), ("ping") gets an empty array, and an unknown name returns null.
    for (NamedJsCallback callback : callbacks) {
      if (callback.getFunctionName().equals(name)) {
        Object[] newArgs;
        
        if (args.length == 1) {
          newArgs = new Object[0];
        }
        else {
          newArgs = Arrays.copyOfRange(args, 1, args.length);
        }
        
        return callback.invoke(newArgs);
      }
    }
    
    return null;
  }
}
