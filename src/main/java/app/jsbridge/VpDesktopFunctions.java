/*
 * Passes the named callbacks to JsCallbackDispatcher and reports "vpDesktop" as the function name
 * for the bridges that extend it.
 */
package app.jsbridge;

import java.util.ArrayList;

import app.browser2.JsCallbackDispatcher;
import app.browser2.NamedJsCallback;

/**
 * Base class of the vpDesktop Java-JavaScript bridge.
 */
public class VpDesktopFunctions extends JsCallbackDispatcher {


    /**
     * The constructor is package-private, so only classes in this package can call it.
     */
    VpDesktopFunctions(ArrayList<NamedJsCallback> namedFunctions) {
        super(namedFunctions);
    }


    @Override
    public String getFunctionName() {
        return "vpDesktop";
    }
}
